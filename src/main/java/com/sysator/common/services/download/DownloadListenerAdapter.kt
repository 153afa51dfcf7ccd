/*
 * Callbacks of one download (bytes received so far, the finished file); the adapter does nothing,
 * so a caller overrides only what it needs.
 */
package com.sysator.common.services.download

import com.sysator.common.services.transfer.request.DownloadRequest
import java.io.File

open class DownloadListenerAdapter {
    open fun onProgress(request: DownloadRequest, bytes: Long) {}

    open fun onCompleted(request: DownloadRequest, file: File) {}
}
