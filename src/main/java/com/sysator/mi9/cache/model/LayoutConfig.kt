/*
 * Holds a Gson-mapped layout configuration whose JSON keys come from the SerializedName
 * annotations, and exposes it through Stateful. The hiding array serves as the state sources,
 * while format and errorCodeInvalidRequest are resolved into Weight and Tier entries on every
 * read. Equality and hashing run through those same lookups.
 */
package com.sysator.mi9.cache.model

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.model.Tier
import com.sysator.mi9.model.TierRegistry
import com.sysator.mi9.model.Weight
import com.sysator.mi9.model.WeightRegistry
import com.sysator.mi9.e.state.StateRecord
import com.sysator.mi9.e.state.StatusSource
import com.sysator.mi9.i.model.EmptyPayload
import com.sysator.mi9.auth.model.AuthRequest

class LayoutConfig(
    @SerializedName("abandon")
    @JvmField var abandon: Long,
    @SerializedName("address_resolution")
    @JvmField var addressResolution: Long,
    @SerializedName("format")
    @JvmField var format: Int,
    @SerializedName("error_code_invalid_request")
    @JvmField var errorCodeInvalidRequest: Int,
    @SerializedName("hiding")
    @JvmField var hiding: Array<AuthRequest>,
    @SerializedName("main_image")
    @JvmField var mainImage: Long,
    @SerializedName("action_bar_star")
    @JvmField var actionBarStar: String,
    @SerializedName("account_name")
    @JvmField var accountName: String
) : EmptyPayload(), StateRecord {
    override fun getSources(): Array<out StatusSource> = hiding

    /**
     * first throws NoSuchElementException when no Weight default carries the format value, and
     * nothing is cached, so each read repeats the search.
     */
    override fun asData(): Weight = WeightRegistry.all().filterIsInstance<Weight>().first { it.weight() == format }

    override fun getSettings(): Tier = TierRegistry.all().filterIsInstance<Tier>().first { it.tier() == errorCodeInvalidRequest }

    /**
     * Sets every field to zero, an empty string or an empty array, so the derived lookups resolve
     * only if defaults with code 0 exist.
     */
    constructor() : this(0, 0, 0, 0, arrayOf(), 0, "", "")

    /**
     * Compares addressResolution, format, errorCodeInvalidRequest, the contents of hiding,
     * mainImage and the two derived lookups. abandon, actionBarStar and accountName take no part,
     * and hashCode mirrors the same set.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LayoutConfig

        if (addressResolution != other.addressResolution) return false
        if (format != other.format) return false
        if (errorCodeInvalidRequest != other.errorCodeInvalidRequest) return false
        if (!hiding.contentEquals(other.hiding)) return false
        if (mainImage != other.mainImage) return false
        if (asData() != other.asData()) return false
        if (getSettings() != other.getSettings()) return false

        return true
    }

    override fun hashCode(): Int {
        var result = addressResolution.hashCode()
        result = 31 * result + format
        result = 31 * result + errorCodeInvalidRequest
        result = 31 * result + hiding.contentHashCode()
        result = 31 * result + mainImage.hashCode()
        result = 31 * result + asData().hashCode()
        result = 31 * result + getSettings().hashCode()
        return result
    }

    override fun toString(): String {
        return super.toString()
    }
}
