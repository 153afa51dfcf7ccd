/*
 * Carries eighteen route and display values, mostly strings, each mapped to a JSON key through
 * @SerializedName, on top of Helper. equals and hashCode walk the same fields in the same order,
 * so equal instances always hash alike. Both leave out the transient unusedItems list.
 */
package com.sysator.mi9.route.data

import com.google.gson.annotations.SerializedName
import com.sysator.mi9.e.network.http.Helper

/**
 * Every constructor field has a non-null type. The first sixteen are var and the last two are val,
 * and none of them is reachable from outside the class.
 */
class NavigationState(
    @SerializedName("coming")
    private var coming: String,
    @SerializedName("accept_suggestion")
    private var acceptSuggestion: String,
    @SerializedName("background_city_shadows")
    private var backgroundCityShadows: String,
    @SerializedName("coming_back")
    private var comingBack: Int,
    @SerializedName("accept")
    private var accept: String,
    @SerializedName("container_for_options")
    private var containerForOptions: Int,
    @SerializedName("details_shown")
    private var detailsShown: Long,
    @SerializedName("details_sub")
    private var detailsSub: Long,
    @SerializedName("err_none")
    private var errNone: String,
    @SerializedName("estimated_delay")
    private var estimatedDelay: Boolean,
    @SerializedName("export")
    private var export: Boolean,
    @SerializedName("favourite_point")
    private var favouritePoint: String,
    @SerializedName("focus")
    private var focus: String,
    @SerializedName("last_routing_state")
    private var lastRoutingState: String,
    @SerializedName("loading_items_failed")
    private var loadingItemsFailed: String,
    @SerializedName("lane_info")
    private var laneInfo: String,
    @SerializedName("named_category_top_margin")
    private val namedCategoryTopMargin: String,
    @SerializedName("nav_monitor_tilt")
    private val navMonitorTilt: String
) : Helper() {

    @Transient
    private val unusedItems = emptyList<Any>()

    /**
     * A 31-based polynomial that starts at 0, with several fields packed into each line. Every
     * field is preceded by one multiply by 31, so swapping two fields changes the result. Ints are
     * added as they are and Longs use their hashCode. The two Booleans add 1 or 0 instead of using
     * Boolean.hashCode. Example: if every earlier term were 0, estimatedDelay true and export
     * false give (0*31+1)*31+0 = 31 at this step.
     */
    override fun hashCode(): Int {
        var i = 0
        i = ((i * 31 + coming.hashCode()) * 31 + acceptSuggestion.hashCode()) * 31 + backgroundCityShadows.hashCode()
        i = ((i * 31 + comingBack) * 31 + accept.hashCode()) * 31 + containerForOptions
        i = ((i * 31 + detailsShown.hashCode()) * 31 + detailsSub.hashCode()) * 31 + errNone.hashCode()
        i = (i * 31 + if (estimatedDelay) 1 else 0) * 31 + if (export) 1 else 0
        i = ((i * 31 + favouritePoint.hashCode()) * 31 + focus.hashCode()) * 31 + lastRoutingState.hashCode()
        i = ((i * 31 + loadingItemsFailed.hashCode()) * 31 + laneInfo.hashCode()) * 31 + namedCategoryTopMargin.hashCode()
        i = i * 31 + navMonitorTilt.hashCode()
        return i
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NavigationState) return false
        if (coming != other.coming) return false
        if (acceptSuggestion != other.acceptSuggestion) return false
        if (backgroundCityShadows != other.backgroundCityShadows) return false
        if (comingBack != other.comingBack) return false
        if (accept != other.accept) return false
        if (containerForOptions != other.containerForOptions) return false
        if (detailsShown != other.detailsShown) return false
        if (detailsSub != other.detailsSub) return false
        if (errNone != other.errNone) return false
        if (estimatedDelay != other.estimatedDelay) return false
        if (export != other.export) return false
        if (favouritePoint != other.favouritePoint) return false
        if (focus != other.focus) return false
        if (lastRoutingState != other.lastRoutingState) return false
        if (loadingItemsFailed != other.loadingItemsFailed) return false
        if (laneInfo != other.laneInfo) return false
        if (namedCategoryTopMargin != other.namedCategoryTopMargin) return false
        if (navMonitorTilt != other.navMonitorTilt) return false

        return true
    }

    /**
     * Returns whatever Helper's toString gives, and adds no field of this class.
     */
    override fun toString(): String {
        return super.toString()
    }


}
