/*
 * Gson model for attachment data with two nullable fields.
 */
package com.sysator.activation.network.crypto

import com.google.gson.annotations.SerializedName

data class AttachmentInfo (
    @SerializedName("attached") val attached: String?,
    @SerializedName("atomic") val atomic: Boolean?
) {
    /**
     * A private no-argument constructor that leaves both fields null; outside the class, only
     * reflection can call it.
     */
    private constructor():  this(null, null)

    override fun toString(): String = super.toString()
}
