/*
 * Serves as a base view that holds one ad view as its first child and decides when to rebuild or
 * reload it. It reports progress on two streams: loadState (IDLE, LOADING, ERROR, COMPLETED),
 * which the ad listener feeds, and displayState, which tells the UI whether to show or collapse
 * the banner. configureAd compares the requested size, unit id and resumed flag with the stored
 * ones and only recreates or reloads when something changed. Subclasses supply the concrete ad
 * view through wrapView, createAdView, loadAd and destroyAd. They also attach the listener from
 * createAdListener.
 */
package com.sysator.common.services.advertisement.admob

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.sysator.app.Application
import com.sysator.common.services.advertisement.AdvertisementService
import com.sysator.common.services.advertisement.NBanner
import com.sysator.ui.common.views.BaseView
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.processors.BehaviorProcessor
import java.util.Random
import javax.inject.Inject

abstract class AdBannerView<E : View>(context: Context) : BaseView (context) {

    @Inject
    lateinit var advertisementService: AdvertisementService

    lateinit var googleAdsService: GoogleAdsService
    protected lateinit  var log: Logger
    /**
     * When false, the next configureAd treats the banner as new and both recreates and reloads.
     * reset() in the banner handle sets it back to false.
     */
    internal var configReady: Boolean = false
    private var adSize: AdSize? = null
    private var unitId: String? = null
    private var resumed: Boolean = false

    /**
     * Starts empty. Values arrive only when updateDisplayState runs.
     */
    internal val displayState = BehaviorProcessor.create<NBanner.BannerState>()
    /**
     * Starts at IDLE. destroyAdView returns it to IDLE, configureAd sets LOADING, and the listener
     * then moves it to ERROR or COMPLETED.
     */
    internal val loadState = BehaviorProcessor.createDefault(LoadState.IDLE)

    protected abstract fun wrapView(v: View): E
    protected abstract fun createAdView(adSize: AdSize, unitId: String): E
    protected abstract fun loadAd(view: E)
    protected abstract fun destroyAd(view: E)

    /**
     * Assumes the ad view is the only child. Any view added before it would be wrapped in its
     * place.
     */
    private val bannerView: E?
        get() = if (childCount > 0) wrapView(getChildAt(0)) else null

    enum class LoadState {
        IDLE, LOADING, ERROR, COMPLETED
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        log.debug("onAttachedToWindow")
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        log.debug("onDetachedFromWindow")
    }

    final override fun initialize(attrs: AttributeSet?, DefStyle: Int, DefStyleRes: Int) {
        if (!isInEditMode) {
            // Injection is skipped in the layout editor, so advertisementService stays
            // uninitialized there.
            Application.appComponent().inject(this)
        }
        super.initialize(attrs, DefStyle, DefStyleRes)
        // log is lateinit and is first assigned here, so it is set before the attach and detach
        // callbacks use it.
        log = if (DEBUG) {
            val random = Random()
            // Makes a tag like "AdBannerView $QKD" from three random capital letters, so that
            // several banners can be told apart in the log.
            val tag = arrayOf(
                random.nextInt(26) + 'A'.toInt(),
                random.nextInt(26) + 'A'.toInt(),
                random.nextInt(26) + 'A'.toInt()
            )
                .map { c -> c.toChar() }
                .joinToString("", AdBannerView::class.java.simpleName + " \$")
            LoggerFactory.create(tag).build()
        } else {
            LoggerFactory.create(this).apply { enabled = DEBUG }.build()
        }
        log.debug("init")
        if (isInEditMode) {
            // Fake implementation for the Layout Editor purposes
            val dummyView = View(context)
            dummyView.setBackgroundColor(Color.parseColor("#ff287af5"))
            addView(dummyView, FrameLayout.LayoutParams(320, 50, Gravity.CENTER))
        }

        // Blocking descendant focus keeps the ad view inside this container from ever taking
        // focus.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
    }

    /**
     * Example: the first call with LIST, "x", true finds a new size, a new id and configReady
     * false, so it recreates the view and then, since resumed is now true, sets LOADING and loads.
     * Repeating the same call changes nothing, and loadState keeps its last value.
     */
    fun configureAd(size: AdvertisementService.BannerSize, unitId: String, resumed: Boolean) {
        var recreate = false
        var reload = false

        val newSize: AdSize = when (size) {
            AdvertisementService.BannerSize.LIST -> AdSize.BANNER
            AdvertisementService.BannerSize.SMART -> AdSize.SMART_BANNER
        }
        if (newSize != adSize) {
            adSize = newSize
            log.debug("adSize changed")
            reload = true
            recreate = true
        }
        if (unitId != this.unitId) {
            this.unitId = unitId
            log.debug("unitId changed")
            recreate = true
            reload = true
        }
        if (!configReady) {
            configReady = true
            log.debug("configReady changed")
            recreate = true
            reload = true
        }
        if (this.resumed != resumed) {
            this.resumed = resumed
            if (resumed) {
                reload = true
            } else {
                recreate = true
                log.debug("not resumed, creating dummy view")
            }
        }
        if (recreate) {
            log.debug("createAdView")
            destroyAdView()
            // destroyAdView has to run first, because bannerView only looks at child 0 and a
            // second child would leave the old ad in place.
            addView(createAdView(newSize, unitId))
            updateDisplayState()
        }
        // A pending reload waits while the banner is not resumed. It happens on a later call that
        // changes resumed back to true.
        if (reload && resumed) {
            val ad = bannerView
            if (ad != null) {
                updateDisplayState()
                log.debugFormat("%s resumed, loading ad", ad)
                log.debugFormat("%s load Ad", ad)
                loadState.onNext(LoadState.LOADING)
                loadAd(ad)
            }
        }
    }

    /**
     * A configured banner shows as SHOWING when resumed and IDLE otherwise. Until it is
     * configured, or after reset, it is COLLAPSED.
     */
    internal fun updateDisplayState() {
        if (configReady) {
            displayState.onNext(if (resumed) NBanner.BannerState.SHOWING else NBanner.BannerState.IDLE)
        } else {
            displayState.onNext(NBanner.BannerState.COLLAPSED)
        }
    }

    internal fun destroyAdView() {
        val ad = bannerView
        if (ad != null) {
            log.debugFormat("%s destroyAdView", ad)
            destroyAd(ad)
            removeView(ad)
        }
        // Goes back to IDLE even when there was no ad view, so loadBannerChain's wait for a
        // non-IDLE state begins fresh.
        loadState.onNext(LoadState.IDLE)
    }

    protected fun createAdListener(view: E): AdListener {
        return object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                // The error name is only used in the log line. The stream just receives ERROR.
                val err = when (errorCode) {
                    0 -> "ERROR_CODE_INTERNAL_ERROR"
                    1 -> "ERROR_CODE_INVALID_REQUEST"
                    2 -> "ERROR_CODE_NETWORK_ERROR"
                    3 -> "ERROR_CODE_NO_FILL"
                    else -> "unknown"
                }
                log.debug("$view onAdFailedToLoad $errorCode $err")
                loadState.onNext(LoadState.ERROR)
            }

            override fun onAdLoaded() {
                log.debug("$view onAdLoaded")
                loadState.onNext(AdBannerView.LoadState.COMPLETED)
            }

            /**
             * Opened, closed and left-application events are logged only and do not change
             * loadState.
             */
            override fun onAdOpened() {
                log.debug("$view onAdOpened")
            }

            override fun onAdClosed() {
                log.debug("$view onAdClosed")
            }

            override fun onAdLeftApplication() {
                log.debug("$view onAdLeftApplication")
            }
        }
    }

    /**
     * loadBannerChain uses this to skip the IDLE values that come before a load starts.
     */
    internal object IdlePredicate : Predicate<LoadState> {
        override fun test(loadState: LoadState): Boolean {
            return loadState == LoadState.IDLE
        }
    }

    /**
     * Lets through the first state that is no longer LOADING, so either ERROR or COMPLETED.
     */
    internal object NotLoadingPredicate : Predicate<LoadState> {
        override fun test(loadState: LoadState): Boolean {
            return loadState != LoadState.LOADING
        }
    }

    /**
     * Only COMPLETED maps to true. ERROR gives false, which makes the chain try the next unit id.
     */
    internal object CompletedMapper : Function<LoadState, Boolean> {
        override fun apply(loadState: LoadState): Boolean {
            return loadState == LoadState.COMPLETED
        }
    }

    companion object {
        // When set, every banner logs under its own randomly suffixed tag
        private val DEBUG = false
    }
}
