/*
 * Immutable value describing an APK download: its percentage, the file path and an optional error.
 * Equality and hashing are value-based, so two identical progress reports compare equal.
 */
package com.sysator.common.services.apk

import java.io.Serializable

class DownloadProgress(
    val percentage: Float,
    val apkPath: String?,
    val error: ErrorType?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        (other as? DownloadProgress)?.let { otherInstance ->
            return (percentage.compareTo(otherInstance.percentage) == 0
                    && apkPath == otherInstance.apkPath
                    && error == otherInstance.error)
        }
        return false
    }

    override fun hashCode(): Int {
        var result = percentage.hashCode()
        result = 31 * result + (apkPath?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ApkDownloadProgress(percentage=$percentage, apkPath=$apkPath, error=$error)"
    }

}
