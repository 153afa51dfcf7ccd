/*
 * Checks for app updates and downloads them. On each connectivity event, start fetches update info
 * and saves its version and size to preferences. A second chain compares the latest version with
 * the last-seen one and pushes a flag into updateAvailable, which observeUpdateAvailable exposes.
 * dismissUpdate marks the latest version as seen, so the flag stays false until a newer version is
 * saved. download fetches the info again and checks free space. It then downloads into a temporary
 * directory, moves the file to apkUpdates/update.apk and reports progress as a fraction of the
 * expected size.
 */
package com.sysator.common.services.apk

import com.sysator.common.services.AppServices
import com.sysator.common.services.download.ConnectivityMonitor
import com.sysator.common.services.download.DownloadListenerAdapter
import com.sysator.common.services.storage.FileStore
import com.sysator.common.services.transfer.request.DownloadRequest
import com.sysator.libmi9.liblicensing.objects.DownloadUrl
import com.sysator.prefs.LongPreference
import com.sysator.prefs.StringPreference
import com.sysator.util.AnimUtils
import com.sysator.util.io.ErrorLog
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import com.sysator.util.text.StringUtils
import com.sysator.f.flow.RxConversions
import com.sysator.f.flow.trueToUnit
import com.sysator.f.flow.zipPair
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.UUID
import java.util.concurrent.Callable

class ApkUpdater(
        private val services: AppServices,
        private val updateInfoSource: UpdateInfoSource,
        private val downloader: ConnectivityMonitor,
        private val storage: FileStore,
        private val lastSeenVersion: StringPreference,
        private val latestVersion: StringPreference,
        private val errorTracker: LongPreference,
        private val currentVersion: String
) : UpdateService {
    private val logger: Logger = LoggerFactory.create(this).build()
    /**
     * Holds the update-available flag. Within this class it is written only by the second chain in
     * start.
     */
    private val updateAvailable = io.reactivex.processors.BehaviorProcessor.create<Boolean>()

    override fun start() {
        // Each connectivity event leads to a fetch of update info. The expected package size goes
        // into errorTracker and the version into latestVersion, and latestVersion drives the chain
        // below.
        trueToUnit(services.connectedStream.toFlowable(BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread()))
                .onBackpressureLatest()
                .switchMapSingle { updateInfoSource.fetchUpdateInfo() }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = logger::error,
                        onNext = {
                            errorTracker.setLong(it.size)
                            latestVersion.saveString(it.version ?: "")
                        }
                )

        // This runs again whenever either preference changes, and an empty latest version is
        // dropped. For example, with latest 3.2, last seen 3.1 and current 3.0 the flag is true.
        // After dismissUpdate, last seen becomes 3.2 and the flag turns false.
        zipPair(latestVersion.asFlowable(), lastSeenVersion.asFlowable())
                .filter(NonEmptyUrlFilter)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val (latestVersion, lastSeenVersion) = it
                    updateAvailable.onNext(isUpdateAvailable() && latestVersion != lastSeenVersion)
                }
    }

    override fun downloadUpdate(): Flowable<DownloadProgress> {
        return updateInfoSource.fetchUpdateInfo()
                .map {
                    // The size from the update info is the expected byte count, and ProgressMapper
                    // divides by it.
                    val req = DownloadUrl(it.url, it.crc, it.size)
                    val dir = storage.getDirectory("apkUpdates")
                    DownloadRequest(req, ErrorLog.joinPath(dir, "update.apk"), "update.apk")
                }
                .flatMapPublisher {
                    // not enough free space for the package: fail right away
                    if (it.url.size > storage.getAvailableSpace()) {
                        // A single state with 0 bytes is emitted, so progress reads 0 with
                        // INSUFFICIENT_SPACE set.
                        Flowable.just(it to DownloadState(0, ErrorType.INSUFFICIENT_SPACE))
                    } else {
                        zipPair(Flowable.just(it), createDownloadFlow(it))
                    }
                }
                .map(ProgressMapper)
    }

    /**
     * An empty latest version means no update info has been saved yet.
     */
    override fun isUpdateAvailable(): Boolean = StringUtils.isNotEmpty(latestVersion.get()) && isNewerVersion(latestVersion.get())

    override fun observeNewVersion(): Flowable<Boolean> = latestVersion.asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .map { StringUtils.isNotEmpty(it) && isNewerVersion(it) }

    override fun observeUpdateAvailable(): Flowable<Boolean> = updateAvailable.observeOn(AndroidSchedulers.mainThread())

    override fun dismissUpdate() {
        lastSeenVersion.saveString(latestVersion.get())
    }

    // compares dotted version numbers part by part, missing parts count as 0
    private fun isNewerVersion(version: String): Boolean {
        val newParts = version.split(".")
        val currentParts = currentVersion.split(".")
        // For example, with current 2.10 and new 2.9.1, index 0 gives 2 and 2, and index 1 gives 9
        // against 10, so the result is false. The range includes max, where both sides read 0. A
        // part that is not a number makes toInt throw NumberFormatException.
        for (i in 0..Math.max(newParts.size, currentParts.size)) {
            val newNumber = newParts.getOrNull(i)?.toInt() ?: 0
            val currentNumber = currentParts.getOrNull(i)?.toInt() ?: 0
            if (newNumber == currentNumber)
                continue
            return newNumber > currentNumber
        }
        return false
    }

    private fun createDownloadFlow(request: DownloadRequest): Flowable<DownloadState> {
        // The Callable makes the directory lookup and the temporary path fresh for each
        // subscription. A missing directory gives an error flow.
        return Flowable.defer(Callable {
            val dir = storage.getDirectory("apkUpdates")
                    ?: return@Callable Flowable.error<DownloadState>(RuntimeException("Storage is not ready"))
            val localPath = ErrorLog.joinPath(dir, UUID.randomUUID().toString())
            val file = File(localPath)
            // after the download, replaces the target file with the downloaded one
            val movingFlow: Flowable<DownloadState> = Flowable.just(request)
                    .doOnNext {
                        // Any earlier update.apk is deleted before the move. A failed move ends as
                        // a GENERIC state instead of an error.
                        ErrorLog.deletePath(request.targetPath)
                        val filePath = ErrorLog.joinPath(localPath, request.fileName)
                        if (!ErrorLog.moveFile(File(filePath), File(request.targetPath)))
                            throw RuntimeException("Unable to move file $filePath to ${request.targetPath}")
                    }
                    .ignoreElements()
                    .toFlowable<DownloadState>()
                    .onErrorReturn {
                        logger.error(it)
                        DownloadState(0, ErrorType.GENERIC)
                    }
            // Download failures become a state: NO_INTERNET when the device is offline, otherwise
            // GENERIC.
            val progressFlow: Flowable<DownloadState> = RxConversions.toFlowable(downloader.download(request, localPath, DownloadListenerAdapter()))
                    .map(BytesToStateMapper)
                    .onErrorReturn {
                        logger.error(it)
                        val error = if (services.isConnected) ErrorType.GENERIC else ErrorType.NO_INTERNET
                        DownloadState(0, error)
                    }
                    .subscribeOn(Schedulers.io())
            // The doFinally callback deletes the temporary directory and all its contents.
            Flowable.concat(progressFlow, movingFlow).doFinally { ErrorLog.deleteRecursively(file) }
        })
    }

    private object BytesToStateMapper : Function<Long, DownloadState> {
        override fun apply(t: Long): DownloadState = DownloadState(t)
    }

    private object NonEmptyUrlFilter : Predicate<Pair<String, String>> {
        override fun test(t: Pair<String, String>): Boolean = StringUtils.isNotEmpty(t.first)
    }

    private object ProgressMapper : Function<Pair<DownloadRequest, DownloadState>, DownloadProgress> {
        override fun apply(t: Pair<DownloadRequest, DownloadState>): DownloadProgress {
            val (request, state) = t
            // For example, a size of 40000000 and 10000000 bytes give 0.25.
            return DownloadProgress(AnimUtils.progress(0f, request.url.size.toFloat(), state.bytes.toFloat()), request.targetPath, state.error)
        }
    }
}
