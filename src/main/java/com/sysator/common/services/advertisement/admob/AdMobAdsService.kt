/*
 * Loads AdMob interstitials and banners by trying each configured ad unit id in turn until one
 * loads, and applies one-time SDK setup and the test-device setting on the main thread.
 * Interstitials are created through AdapterFactory and cached per unit id. loadInterstitialChain
 * fills that cache, and checkAvailability later reads it. Banners are driven through a
 * BannerHandle. The handle's requestAd runs loadBannerChain, which configures the AdBannerView and
 * then watches its loadState to decide whether to move on to the next id. Both chains end in a
 * single Boolean, and errors turn into false rather than failures.
 */
package com.sysator.common.services.advertisement.admob

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd
import com.sysator.app.Application
import com.sysator.common.services.advertisement.AdvertisementService
import com.sysator.common.services.advertisement.NBanner
import com.sysator.common.services.formatting.Clock
import com.sysator.f.flow.MainThreadObserver
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Ad unit ids come from adService, while configProvider and factory are handed on to every
 * interstitial this service creates.
 */
class AdMobAdsService(private val adService: AdvertisementService, private val testMode: Boolean, private val configProvider: Clock, private val factory: AdapterFactory) : com.sysator.common.services.advertisement.admob.GoogleAdsService {

    /**
     * Keeps one Interstitial per unit id, so later triggers reuse an ad that is already loading or
     * loaded. It has no locking of its own: the chain and checkAvailability both reach it after
     * switching to the main-thread scheduler.
     */
    private val interstitials = LinkedHashMap<String, Interstitial>()
    private val log: Logger
    /**
     * Used by stop() to move setup onto the main looper when it is called from another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // The logger is built disabled, so the debug calls in this class print nothing unless
        // enabled is changed here.
        this.log = LoggerFactory.create(this).apply { enabled = false }.build()
    }

    /**
     * Builds the whole setup as one lambda so that the same code can run inline or be posted to
     * the main thread.
     */
    override fun stop() {
        // Mobile Ads setup has to happen on the main thread
        val setup: () -> Unit = {
            val context = Application.getInstance() as Context
            // The SDK itself runs its start-up at most once, whatever the number of calls.
            MobileAds.initialize(context)
            if (adService.isEnabled()) {
                // Registers this device as a test device, identified by the MD5 of its Android id
                val androidId = Settings.Secure.getString(Application.getInstance().contentResolver, Settings.Secure.ANDROID_ID)
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(androidId.toByteArray(Charsets.UTF_8))
                // BigInteger(1, …) reads the digest as a positive number, and %032X pads it back
                // to 32 hex digits, so a digest that starts with a zero byte keeps its leading
                // zeros instead of giving a shorter id.
                val deviceId = String.format(Locale.US, "%032X", BigInteger(1, md5.digest()))
                val testDeviceIds = listOf(deviceId.toUpperCase())
                // The builder replaces any earlier test ids rather than adding to them.
                MobileAds.setRequestConfiguration(RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build())
            }
        }
        // On the main thread the setup finishes before stop() returns. From any other thread it is
        // only posted, so stop() returns before the setup has run.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setup()
            return
        }
        mainHandler.post(RunnableInvoker(setup))
    }

    /**
     * Starts loading an interstitial for the trigger without keeping the result. Callers find out
     * later whether it worked through checkAvailability.
     */
    override fun addListener(eventName: AdvertisementService.AdTrigger) {
        log.debug("load interstitial with code: " + eventName.eventName)
        loadInterstitialChain(getInterstitialIds(eventName))
            .subscribe()
    }

    private fun loadInterstitialChain(ids: List<String>): Single<Boolean> {
        // Ends the recursion: an empty list, at the start or after every id has failed, gives
        // false.
        if (ids.isEmpty()) return Single.just(false)
        return Single.just(ids[0])
            .observeOn(AndroidSchedulers.mainThread())
            .map { id ->
                log.debug("trying to load interstitial: " + id)
                // A cached instance is reused, so calling this again for an id that is already
                // loaded goes straight to its load() result.
                var result: Interstitial? = interstitials[id]
                if (result == null) {
                    log.debug("creating a new interstitial")
                    result = factory.createInterstitial(id, configProvider, this@AdMobAdsService)
                    interstitials[id] = result
                }
                result
            }
            .flatMap(InterstitialToSingle)
            .flatMap { loaded ->
                log.debugFormat("interstitial: %s %s", ids[0], if (loaded!!) "loaded" else "failed to load")
                // Example: with ids [A, B, C], if A fails and B loads, the result is true and C is
                // never tried. If all three fail, the last call gets an empty list and returns
                // false.
                if (loaded) Single.just(true)
                else loadInterstitialChain(ids.subList(1, ids.size))
            }
            .onErrorReturn(ReturnFalseOnResult)
    }

    /**
     * Never creates or loads anything. It is true only if some configured id already has a cached
     * interstitial that reports isLoaded(), so ids never passed to addListener count as
     * unavailable.
     */
    override fun checkAvailability(eventName: AdvertisementService.AdTrigger): Single<Boolean> {
        return Single.fromCallable(object : Callable<Boolean> {
            @Throws(Exception::class)
            override fun call(): Boolean {
                for (id in getInterstitialIds(eventName)) {
                    val interstitial = interstitials[id]
                    if (interstitial != null && interstitial.isLoaded()) {
                        return true
                    }
                }
                return false
            }
        })
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    override fun getBannerRequest(): AdRequest {
        return AdRequest.Builder()
            .build()
    }

    override fun getInterstitialRequest(): PublisherAdRequest {
        val builder = PublisherAdRequest.Builder()
        return builder.build()
    }

    /**
     * A missing config or a null id list both give an empty list, which the banner chain treats as
     * nothing to load.
     */
    fun getUnitIds(unitType: AdvertisementService.AdUnitType): List<String> {
        val config = adService.getConfig(unitType)
        return if (config != null && config.adUnitIds != null) config.adUnitIds else emptyList()
    }

    private fun getInterstitialIds(trigger: AdvertisementService.AdTrigger): List<String> {
        val config = adService.getConfigFor(trigger)
        return if (config != null && config.adUnitIds != null) config.adUnitIds else emptyList()
    }

    override fun createBanner(context: Context): AdvertisementService.BannerHandle {
        // The view gets a back-reference to this service, and the handle below wraps that single
        // view for all its calls.
        val view = factory.createBannerView(testMode, context)
        view.googleAdsService = this
        return object : AdvertisementService.BannerHandle {

            private val bannerView: AdBannerView<*> = view

            override fun getView(): View? {
                return bannerView
            }

            /**
             * Exposes the view's displayState, which updateDisplayState fills in as SHOWING, IDLE
             * or COLLAPSED.
             */
            override fun observeBannerState(): Flowable<NBanner.BannerState> {
                return view.displayState
                    .distinctUntilChanged()
            }

            /**
             * Clearing configReady makes the next configureAd recreate and reload the ad.
             * Meanwhile the display state becomes COLLAPSED and loadState becomes IDLE.
             */
            override fun reset() {
                view.configReady = false
                view.destroyAdView()
                view.updateDisplayState()
            }

            /**
             * Only checks whether at least one unit id is configured for the type. It does not
             * look at the view's load state.
             */
            override fun isAdUnitLoaded(unitType: AdvertisementService.AdUnitType): Boolean {
                return !getUnitIds(unitType).isEmpty()
            }

            override fun requestAd(unitType: AdvertisementService.AdUnitType, size: AdvertisementService.BannerSize, resumed: Boolean): Single<Boolean> {
                return loadBannerChain(this@AdMobAdsService, view, size, resumed, getUnitIds(unitType))
            }
        }
    }

    override fun createInterstitial(): AdWrapper<*> {
        // testMode selects which wrapper and ad class is built, using the application context
        // rather than an activity.
        return if (testMode) {
            PublisherInterstitialWrapper(
                PublisherInterstitialAd(Application.getInstance() as Context)
            )
        } else {
            InterstitialWrapper(
                InterstitialAd(Application.getInstance() as Context)
            )
        }
    }

    interface AdapterFactory {
        fun createInterstitial(unitId: String, clock: Clock, adsService: com.sysator.common.services.advertisement.admob.GoogleAdsService): Interstitial

        fun createBannerView(testMode: Boolean, context: Context): AdBannerView<*>
    }

    /**
     * Turns each Interstitial into its own load() result so that the chain can flatten it.
     */
    private object InterstitialToSingle : Function<Interstitial, SingleSource<Boolean>> {
        override fun apply(interstitial: Interstitial): SingleSource<Boolean> {
            return interstitial.load()
        }
    }

    /**
     * Error fallback for the interstitial chain: every throwable maps to false.
     */
    private object ReturnFalseOnResult : Function<Throwable, Boolean> {
        override fun apply(throwable: Throwable): Boolean {
            return false
        }
    }

    /**
     * The same fallback as above, used by loadBannerChain.
     */
    private object ReturnFalseFunction : Function<Throwable, Boolean> {
        override fun apply(throwable: Throwable): Boolean {
            return false
        }
    }

    /**
     * Adapts the Kotlin setup lambda to the Runnable that Handler.post needs.
     */
    private class RunnableInvoker internal constructor(private val block: () -> Unit) : Runnable {
        override fun run() {
            block()
        }

    }

    companion object {

        /**
         * Works like the interstitial chain, but it reuses one banner view for every id and
         * reconfigures it before each attempt, so each try replaces the previous unit id.
         */
        fun loadBannerChain(adMob: AdMobAdsService, banner: AdBannerView<*>, size: AdvertisementService.BannerSize, resumed: Boolean, ids: List<String>): Single<Boolean> {
            if (ids.isEmpty()) return Single.just(false)
            return Flowable.just(ids[0])
                .concatMap(MainThreadObserver.getInstance<String>())
                .firstOrError()
                .flatMap { unitId: String ->
                    adMob.log.debug("creating/loading banner: " + unitId)
                    // configureAd has to run before loadState is read, because it resets the state
                    // to IDLE and then sets LOADING when it starts a new load.
                    banner.configureAd(size, unitId, resumed)
                    val loadStates = banner.loadState
                    val idle = AdBannerView.IdlePredicate
                    // Waits past IDLE and LOADING for the first finished state
                    loadStates.skipWhile(idle)
                        .filter(AdBannerView.NotLoadingPredicate)
                        .map(AdBannerView.CompletedMapper)
                        .firstOrError()
                }
                .flatMap { loaded ->
                    adMob.log.debugFormat("banner: " + ids[0] + " %s", if (loaded) "loaded" else "failed to load")
                    // A failed id moves on to the rest of the list with the same view, size and
                    // resumed flag, and an empty rest gives false.
                    if (loaded) Single.just(true)
                    else loadBannerChain(adMob, banner, size, resumed, ids.subList(1, ids.size))
                }
                .onErrorReturn(ReturnFalseFunction)
        }
    }
}
