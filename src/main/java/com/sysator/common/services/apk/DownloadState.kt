/*
 * Bytes downloaded so far, plus an ErrorType that is null unless the download failed.
 */
package com.sysator.common.services.apk

data class DownloadState(val bytes: Long, val error: ErrorType? = null)
