/*
 * Holds four optional fields read from JSON and turns them into a RetryPolicy, putting a fixed
 * default in place of each field that is absent. equals and hashCode cover the four raw, possibly
 * null, fields rather than the defaulted values. So a DTO with a missing field never equals one
 * that carries the default value explicitly.
 */
package com.sysator.activation.network

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.model.RetryPolicy

class ConfigDto private constructor() {
    @SerializedName("attributes")
    private val attributes: kotlin.Boolean? = null

    @SerializedName("append")
    private val append: Long? = null

    @SerializedName("current")
    private val current: kotlin.Int? = null

    @SerializedName("download_file")
    private val downloadFile: Long? = null

    /**
     * Each null falls back on its own. For example, JSON with only current set to 3 yields
     * RetryPolicy(true, 46737070L, 3, 48217L).
     */
    fun toModel(): RetryPolicy {
        var retryPolicy = RetryPolicy(
            this.attributes ?: true,
            this.append ?: 46737070L,
            this.current ?: 7,
            this.downloadFile ?: 48217L
        )

        return retryPolicy
    }

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ConfigDto

        if (attributes != other.attributes) return false
        if (append != other.append) return false
        if (current != other.current) return false
        if (downloadFile != other.downloadFile) return false

        return true
    }

    override fun hashCode(): kotlin.Int {
        var result = attributes?.hashCode() ?: 0
        result = 31 * result + (append?.hashCode() ?: 0)
        result = 31 * result + (current?.hashCode() ?: 0)
        result = 31 * result + (downloadFile?.hashCode() ?: 0)
        return result
    }

    override fun toString(): kotlin.String {
        return super.toString()
    }
}
