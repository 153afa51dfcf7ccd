/*
 * Wraps two nullable JSON values, an address-resolution Long and a cached Int, and compares and
 * hashes instances by both values.
 */
package com.sysator.mi9.route.data

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.e.network.http.Helper

class CachedAddressResult(
    @SerializedName("address_resolution")
    val addressResolution: Long?,
    @SerializedName("cached")
    val cached: Int?
) : Helper() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedAddressResult) return false

        if (addressResolution != other.addressResolution) return false
        if (cached != other.cached) return false

        return true
    }

    /**
     * A null field counts as 0, so two nulls give 0. Example: cached = 2 with addressResolution
     * null gives 0*31+2 = 2.
     */
    override fun hashCode(): Int {
        var i = 0
        i = i * 31 + (addressResolution?.hashCode() ?: 0)
        i = i * 31 + (cached?.hashCode() ?: 0)
        return i
    }

    override fun toString(): String {
        return super.toString()
    }


}
