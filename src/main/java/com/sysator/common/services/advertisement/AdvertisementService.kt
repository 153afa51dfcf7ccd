/*
 * Declares the advertising contract used by the banner view: trigger events, ad unit and size
 * enums, per-unit configuration and a BannerHandle that owns the native banner view. NBanner
 * creates a handle through createBanner and drives it with requestAd and reset.
 */
package com.sysator.common.services.advertisement

import android.content.Context
import android.view.View
import com.sysator.common.base.util.Optional
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.Serializable

interface AdvertisementService {
    /**
     * eventName is the string form of each trigger.
     */
    enum class AdTrigger(val eventName: String) {
        STOP_NAVIGATION("stop_navigation"),
        AFTER_DOWNLOAD("after_download"),
        AFTER_UPDATE("after_update"),
        SHARE_DETAILS("share_details"),
        EXIT_SIMULATION("exit_simulation"),
        ENTER_ROUTE_PLANNER("enter_route_planner"),
        START_NAVIGATION("start_navigation")
    }

    /**
     * path is the string NBanner matches against its adUnit XML attribute; being internal, it is
     * visible only within this module.
     */
    enum class AdUnitType(internal val path: String) {
        MAP("map"),
        QUICK_SEARCH("quick_search"),
        NEARBY("nearby"),
        ROADBOOK("roadbook"),
        SETTINGS("settings"),
        OFFER_DETAILS("offer_details"),
        DETAILS("details");

        companion object
    }

    enum class BannerSize {
        LIST,
        SMART
    }

    /**
     * Serializable, so instances can be stored or passed where Java serialization is needed.
     */
    data class AdUnitConfig(
        val adUnitIds: List<String>,
        internal val minSessions: Int
    ) : Serializable

    interface BannerHandle {
        fun getView(): View?
        fun isAdUnitLoaded(adUnit: AdUnitType): Boolean
        /**
         * Returns a Single, so each request yields exactly one Boolean result or an error.
         */
        fun requestAd(adUnit: AdUnitType, size: BannerSize, resumed: Boolean): Single<Boolean>
        fun observeBannerState(): Flowable<NBanner.BannerState>
        fun reset()
    }

    fun isEnabled(): Boolean
    fun isAvailable(adUnit: AdUnitType): Boolean
    fun createBanner(context: Context): BannerHandle
    fun trigger(trigger: AdTrigger)
    fun stop()

    fun dispatchTrigger(trigger: AdTrigger)
    fun isVisible(): Boolean
    fun observeConsent(): Flowable<Optional<Boolean>>

    fun getConfig(unit: AdUnitType): AdvertisementService.AdUnitConfig?
    fun getConfigFor(trigger: AdTrigger): AdUnitConfig?
}
