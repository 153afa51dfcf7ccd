package com.sysator.common.services.localepa

import android.content.Context
import com.sysator.app.App
import com.sysator.common.base.FileRecord
import com.sysator.common.services.storage.FileStore
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import com.sysator.util.text.StringFormat
import java.io.File

class AssetEpaRepository(private val context: Context,
                         private val settings: FileStore,
                         private val debug: Boolean) : EpaRepository {

    override val isDebug: Boolean
        get() = debug

    private val logger: Logger by lazy { LoggerFactory.create(this).build() }

    private val entries = ArrayList<EpaEntry>()
    private val entriesByType = HashMap<ResourceType, EpaEntry>()

    private val assets = context.assets
    private val apkPath = App.get().applicationInfo.sourceDir
    private val apkFile = File(apkPath)

    /**
     * Any exception stops the loop and returns false, but entries added before the failure stay in
     * both collections.
     */
    override fun loadEpas(epas: List<LocalEpa>): Boolean {
        return try {
            for (epa in epas) {
                val file = FileRecord(epa.sku, readApkEntry(epa.path))
                val entry = EpaEntry(epa, file)
                entries.add(entry)
                // A later LocalEpa of the same type replaces the earlier one here, while entries
                // keeps both.
                entriesByType[epa.fileType] = entry
            }
            true
        } catch (ex: Exception) {
            logger.error(ex, "Unable to load asset")
            false
        }
    }

    override fun getFileRecords(): List<FileRecord> {
        return entries.map { it.asset }
    }

    override fun getFonts(): Map<String, String> {
        val list = assets.list("fonts") ?: return emptyMap()
        // Fonts that cannot be opened as a descriptor are left out rather than failing the whole
        // map, so the result maps each remaining file name to its location string.
        return list.mapNotNull {
            try {
                it to readApkEntry("fonts/$it")
            } catch (ex: Throwable) {
                null
            }
        }.toMap()
    }

    private fun readApkEntry(path: String): String = useApkFileDescriptor(assets.openFd(path)) {
        // A declared length of -1 means unknown, so the length falls back to the size of the whole
        // APK file.
        buildApkPath(apkPath, it.startOffset, if (it.declaredLength != -1L) it.declaredLength else apkFile.length())
    }

    override fun getFileName(path: String): String = path.split("/").last()

    override fun getEntryName(path: String): String {
        return if (path.startsWith("apk://")) {
            path.substringAfter("apk://").split(":")[0]
        } else {
            path
        }
    }

    override fun getOffset(path: String): Long {
        return if (path.startsWith("apk://")) {
            path.substringAfter("apk://").split(":")[1].toLong()
        } else {
            0
        }
    }

    override fun getBundleEntries(): List<String> {
        val vocalizerDataGroup = "apk_bundle"
        return try {
            assets.list(vocalizerDataGroup)!!.map { readBundleEntry(it) }
        } catch (ex: Throwable) {
            throw RuntimeException("Unable to load file from apk bundle", ex)
        }
    }

    override fun readBundleEntry(entryName: String): String =
        readApkEntry("apk_bundle/$entryName")

    override fun getInstructions(): String? {
        return entriesByType[ResourceType.INSTRUCTIONS]!!.asset.content
    }

    override fun getStyle(): String? {
        return entriesByType[ResourceType.STYLE]!!.epa.sku
    }

    override fun readAsset(path: String): String? {
        return assets.open(path).bufferedReader(Charsets.UTF_8).use { it.readText() }
    }

    override fun isApkPath(path: String): Boolean {
        return path.startsWith("apk://")
    }
    private class EpaEntry(val epa: LocalEpa, val asset: FileRecord)

    companion object {
        fun buildApkPath(name: String, offset: Long, length: Long): String {
            return if (offset == -1L) {
                StringFormat.format("%s", name)
            } else {
                StringFormat.format("apk://%s:%d:%d", name, offset, length)
            }
        }
    }
}
