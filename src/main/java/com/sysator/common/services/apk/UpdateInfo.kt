/*
 * Mutable holder that Gson fills from an update response's version, url, crc and size fields. Keys
 * absent from the JSON leave the defaults (null, or 0 for the numbers). Equality and the hash
 * cover all four fields.
 */
package com.sysator.common.services.apk

import com.google.gson.annotations.SerializedName

class UpdateInfo {
    @SerializedName("version")
    var version: String? = null

    @SerializedName("url")
    var url: String? = null

    @SerializedName("crc")
    var crc: Long = 0

    @SerializedName("size")
    var size: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        (other as? UpdateInfo)?.let { otherInstance ->
            return (version == otherInstance.version
                    && url == otherInstance.url
                    && crc == otherInstance.crc
                    && size == otherInstance.size)
        }
        return false
    }

    override fun hashCode(): Int {
        // Fields are combined with the usual multiply-by-31 step, and null strings contribute 0.
        var result = version?.hashCode() ?: 0
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + crc.hashCode()
        result = 31 * result + size.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApkUpdateResult(version=$version, url=$url, crc=$crc, size=$size)"
    }

}
