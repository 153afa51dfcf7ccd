/*
 * Maps a route request decoded by Gson into a RouteSession. Each JSON section is held as a
 * nullable private DTO. buildRoute replaces any missing section with a default-constructed
 * instance and converts each one through its own mapping method, so a response with missing
 * sections still yields a complete session. The same StringPair becomes the session id and also
 * feeds the settings conversion through its value.
 */
package com.sysator.activation.network.base

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.json.FallbackDecoder
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.model.ServerSettings
import com.sysator.mi9.e.state.StringPair
import com.sysator.activation.network.ConfigDto
import com.sysator.activation.network.DashboardDto
import com.sysator.activation.network.UiConfigDto
import com.sysator.activation.network.crypto.FeatureConfig
import com.sysator.mi9.route.data.RouteData

/**
 * Gson model of a route request; sections missing from the JSON fall back to their defaults
 */
data class RouteRequest(
    @SerializedName("allow_tolls") private val allowTolls: Long?,
    @SerializedName("address_country") private val addressCountry: String?,
    @SerializedName("segment") private val segment: RouteSegment?,
    @SerializedName("option") private val option: DashboardDto?,
    @SerializedName("data") private val data: RouteData?,
    @SerializedName("custom") private val custom: UiConfigDto?,
    @SerializedName("out_state") private val outState: ServerSettings?,
    @SerializedName("initial") private val initial: FeatureConfig?,
    @SerializedName("trials") private val trials: TrialsConfig?,
    @SerializedName("output") private val output: ConfigDto?
) {
    /**
     * The clock is read once per call, so two sessions built from one request differ in
     * requestTime. Region uses the decoded fallback only when address_country is null; an empty
     * string from the JSON is kept as is.
     */
    fun buildRoute(pair: StringPair): RouteSession {
        return RouteSession(
            requestTime = System.currentTimeMillis(),
            region = addressCountry ?: FallbackDecoder.decodeOrDefault("active_network", "-1.2"),
            id = pair,
            options = (segment ?: RouteSegment()).toOptions(),
            featureFlags = (option ?: DashboardDto()).toModel(),
            feature = (data ?: RouteData()).toFlagValue(),
            uiConfig = (custom ?: UiConfigDto()).toModel(),
            settings = (outState ?: ServerSettings()).toRouteOptions(pair.value),
            backgroundRule = (initial ?: FeatureConfig()).toSettings(),
            messageBus = (trials ?: TrialsConfig()).toFlag(),
            protection = (output ?: ConfigDto()).toModel()
        )
    }

    /**
     * Replaces the generated data-class toString with Any's, so output shows the class name and
     * hash code rather than field values.
     */
    override fun toString(): String = super.toString()

    /**
     * An empty companion object gives the type a companion receiver that extension functions can
     * target.
     */
    companion object
}
