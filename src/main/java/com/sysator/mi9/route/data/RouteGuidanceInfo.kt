/*
 * Holds route guidance data bound to JSON keys: three lists, a size, a Long, a string and
 * cardDistance. Callers can build one only through the public constructor, which always takes
 * cardDistance from life(4). equals and hashCode cover all seven fields.
 */
package com.sysator.mi9.route.data

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.json.provider.util.api.core.life
import com.sysator.activation.network.base.BaseModel

class RouteGuidanceInfo private constructor(
    @SerializedName("card_distance")
    private val cardDistance: Int,
    @SerializedName("confidence")
    private val confidence: List<*>,
    @SerializedName("connector_result")
    private val connectorResult: List<*>,
    @SerializedName("default_size")
    private val defaultSize: Int,
    @SerializedName("destination_street_names")
    private val destinationStreetNames: List<*>,
    @SerializedName("discard")
    private val discard: Long,
    @SerializedName("coming")
    private val coming: String
) : BaseModel() {


    constructor(
        confidence: List<*>,
        connectorResult: List<*>,
        defaultSize: Int,
        destinationStreetNames: List<*>,
        discard: Long,
        coming: String
    ) : this(
        life(4),
        confidence,
        connectorResult,
        defaultSize,
        destinationStreetNames,
        discard,
        coming
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouteGuidanceInfo) return false

        if (cardDistance != other.cardDistance) return false
        // List fields use List equality, so element order and each element's own equals decide the
        // result.
        if (confidence != other.confidence) return false
        if (connectorResult != other.connectorResult) return false
        if (defaultSize != other.defaultSize) return false
        if (destinationStreetNames != other.destinationStreetNames) return false
        if (discard != other.discard) return false
        if (coming != other.coming) return false

        return true
    }

    /**
     * Hashes the seven fields in the same order that equals checks them. A list's hash is built
     * from its elements, so changing an element's state after this object is placed in a
     * hash-based collection changes its hash.
     */
    override fun hashCode(): Int {
        var i = 0
        i = ((i * 31 + cardDistance) * 31 + confidence.hashCode()) * 31 + connectorResult.hashCode()
        i = ((i * 31 + defaultSize) * 31 + destinationStreetNames.hashCode()) * 31 + discard.hashCode()
        i = i * 31 + coming.hashCode()
        return i
    }

    override fun toString(): String {
        return super.toString()
    }
   
    
}
