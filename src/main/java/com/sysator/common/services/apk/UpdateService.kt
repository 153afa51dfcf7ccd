/*
 * The app's own APK update: checks on connectivity, reports a newer version until dismissed, and
 * downloads the APK with progress.
 */
package com.sysator.common.services.apk

import io.reactivex.Flowable

interface UpdateService {
    fun start()

    fun downloadUpdate(): Flowable<DownloadProgress>

    fun isUpdateAvailable(): Boolean

    fun observeNewVersion(): Flowable<Boolean>

    fun observeUpdateAvailable(): Flowable<Boolean>

    fun dismissUpdate()
}
