/*
 * Data bundled in the APK: resource packages turned into apk:// file records, fonts, bundle
 * entries, and helpers that take apk:// locations apart.
 */
package com.sysator.common.services.localepa

import android.content.res.AssetFileDescriptor
import com.sysator.common.base.FileRecord

interface EpaRepository {
    val isDebug: Boolean

    fun loadEpas(epas: List<LocalEpa>): Boolean

    fun getFileRecords(): List<FileRecord>

    fun getFonts(): Map<String, String>

    fun getFileName(path: String): String

    fun getEntryName(path: String): String

    fun getOffset(path: String): Long

    fun getBundleEntries(): List<String>

    fun readBundleEntry(entryName: String): String

    fun getInstructions(): String?

    fun getStyle(): String?

    fun readAsset(path: String): String?

    fun isApkPath(path: String): Boolean
}

/** Runs block on an asset's descriptor and closes the descriptor afterwards. */
inline fun <T> useApkFileDescriptor(descriptor: AssetFileDescriptor, block: (AssetFileDescriptor) -> T): T =
    descriptor.use(block)
