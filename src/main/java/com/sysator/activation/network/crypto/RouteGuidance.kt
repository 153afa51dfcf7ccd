/*
 * Gson model of route guidance whose only public constructor takes every field except
 * not_expected. That constructor always fills not_expected from FallbackDecoder with the same key
 * and default, so callers cannot choose it. Gson, however, writes fields reflectively, so a
 * deserialized instance carries whatever the JSON held.
 */
package com.sysator.activation.network.crypto

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.json.FallbackDecoder
import com.sysator.activation.network.base.BaseModel

/**
 * Contains guidance information for a route
 */
data class RouteGuidance private constructor(
    @SerializedName("inline") private var inline: String,
    @SerializedName("invalid_message") private val invalidMessage: Boolean,
    @SerializedName("itinerary") private var itinerary: String?,
    @SerializedName("maneuver_distance") private var maneuverDistance: List<Any?>,
    @SerializedName("map_object_manager") private val mapObjectManager: String,
    @SerializedName("mini_header_action_icon_big") private val miniHeaderActionIconBig: String?,
    @SerializedName("not_expected") private val notExpected: String,
    @SerializedName("focus") private var focus: String,
    @SerializedName("internet") private var internet: Int,
    @SerializedName("loading_items_failed") private var loadingItemsFailed: String,
    @SerializedName("last_routing_state") private var lastRoutingState: String
): BaseModel() {

    /**
     * Parameters follow the primary constructor's order with notExpected left out, and each is
     * forwarded by name. Adding or reordering a field means updating both signatures.
     */
    constructor(
        inline: String,
        invalidMessage: Boolean,
        itinerary: String?,
        maneuverDistance: List<Any?>,
        mapObjectManager: String,
        miniHeaderActionIconBig: String?,
        focus: String,
        internet: Int,
        loadingItemsFailed: String,
        lastRoutingState: String
    ): this(
        inline = inline,
        invalidMessage = invalidMessage,
        itinerary = itinerary,
        maneuverDistance = maneuverDistance,
        mapObjectManager = mapObjectManager,
        miniHeaderActionIconBig = miniHeaderActionIconBig,
        notExpected = FallbackDecoder.decodeOrDefault("automotive", "-1.2"),
        focus = focus,
        internet = internet,
        loadingItemsFailed = loadingItemsFailed,
        lastRoutingState = lastRoutingState
    )

    /**
     * Output comes from BaseModel's toString rather than the generated data-class listing of
     * fields.
     */
    override fun toString(): String = super.toString()
}
