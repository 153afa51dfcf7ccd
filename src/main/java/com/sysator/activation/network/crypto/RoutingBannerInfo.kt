/*
 * Holds routing state and banner text. Outside code can build it only through the no-argument
 * constructor, which fills both fields from decoded keys.
 */
package com.sysator.activation.network.crypto

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.json.provider.util.api.StringDecoder
import com.sysator.activation.network.base.BaseModel

data class RoutingBannerInfo private constructor(
    @SerializedName("routing_state") val routingState: String,
    @SerializedName("banner") val banner: String
): BaseModel() {
    /**
     * Gson calls a no-argument constructor when one exists, so fields absent from the JSON keep
     * these decoded values.
     */
    constructor(): this(
        StringDecoder.lookup("ambiguous"),
        StringDecoder.lookup("amenity")
    )

    override fun toString(): String = super.toString()
}
