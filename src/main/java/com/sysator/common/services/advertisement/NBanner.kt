/*
 * Hosts an ad banner inside a view and decides when it requests or drops an ad. The request
 * parameters live in the adRequests BehaviorProcessor; XML attributes, the setters and the
 * container's active flag each replace one field by copying the current value. On attach, consent
 * is combined with those parameters and every change either requests an ad from bannerView or
 * resets it. initialize must run before attach or any setter, because adRequests and bannerView
 * are lateinit and are only set there; outside edit mode the service is injected there as well.
 */
package com.sysator.common.services.advertisement

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.core.view.ViewCompat
import com.sysator.app.Application
import com.sysator.common.base.util.Optional
import com.sysator.common.services.advertisement.banner.BannerAdConfig
import com.melvolor.karta.gps.es.R
import com.sysator.ui.common.views.BaseView
import io.reactivex.rxkotlin.Flowables
import com.trello.rxlifecycle2.android.RxLifecycleAndroid
import com.sysator.util.text.StringUtils
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

class NBanner(
    context: Context,
    attrs: AttributeSet?,
) : BaseView(context, attrs) {

    companion object {
        private const val isOpaque = false

        /**
         * Having no container counts as inactive, so the stream emits false until setContainer is
         * called.
         */
        private val ContainerToActive =
            Function { container: Optional<ActiveObserver> ->
                container.orNull()?.observeActive() ?: Flowable.just(false)
            }

        /**
         * A missing consent value is treated as no consent.
         */
        private val BooleanUnwrapper = Function { active: Optional<Boolean> ->
            active.orNull() ?: false
        }

        /**
         * Without consent the requested config is replaced by a default-constructed
         * BannerAdConfig, so the requested unit and size are not used.
         */
        private val AdSelector = Function { (active, config): Pair<Boolean, BannerAdConfig> ->
            if (active) config else BannerAdConfig()
        }
    }

    @Inject
    lateinit var advertisementService: AdvertisementService

    private lateinit var bannerView: AdvertisementService.BannerHandle

    /**
     * Holds the latest request parameters; every update copies the current value, so changing one
     * field keeps the others.
     */
    private lateinit var adRequests: BehaviorProcessor<BannerAdConfig>

    /**
     * Starts empty, so ContainerToActive emits false until a container arrives.
     */
    private val containers: BehaviorProcessor<Optional<ActiveObserver>> =
        BehaviorProcessor.createDefault(Optional.empty())

    override fun isOpaqueView(): Boolean {
        return isOpaque
    }

    override fun initialize(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        if (!isInEditMode) {
            Application.appComponent().inject(this)
        }

        // Created before the attributes are parsed because the parsing below writes into it.
        adRequests = BehaviorProcessor.createDefault(BannerAdConfig())

        super.initialize(attrs, defStyleAttr, defStyleRes)

        // Read the ad unit and the banner size from the XML attributes
        if (attrs != null) {
            val a: TypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.NBanner, defStyleAttr, defStyleRes
            )
            // Both strings are read before recycle(), since the TypedArray must not be used
            // afterwards.
            val adUnitAttr = a.getString(1)
            val sizeAttr = a.getString(0)
            a.recycle()

            // A missing or empty attribute gives null, while a non-empty value must equal some
            // AdUnitType.path; "map" gives MAP, and an unmatched value throws.
            val adUnit: AdvertisementService.AdUnitType? =
                if (StringUtils.isNotEmpty(adUnitAttr)) {
                    AdvertisementService.AdUnitType.values().firstOrNull {
                        it.path == adUnitAttr
                    } ?: throw RuntimeException("Code not found:$adUnitAttr")
                } else {
                    null
                }

            // Only the exact strings SMART and LIST are accepted; any other non-empty value
            // throws.
            val adSize = when {
                StringUtils.isNotEmpty(sizeAttr) -> {
                    when (sizeAttr) {
                        "SMART" -> AdvertisementService.BannerSize.SMART
                        "LIST" -> AdvertisementService.BannerSize.LIST
                        else -> throw IllegalArgumentException("Unknown banner size: $sizeAttr")
                    }
                }

                else -> null
            }

            // value is never null here because the processor was created with a default.
            adRequests.onNext(adRequests.value!!
                                  .copy(adUnit = adUnit, bannerSize = adSize))
        }

        if (!isInEditMode) {
            // The banner handle is created only outside edit mode.
            bannerView = advertisementService.createBanner(context = context)
            bannerView.getView()?.also { view ->
                addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            }
        }
    }

    /**
     * A new container replaces the old one; switchMap below stops listening to the previous
     * container's active stream.
     */
    fun setContainer(container: ActiveObserver) {
        containers.onNext(Optional.of(container))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) {
            return
        }

        // Feeds the current container's active flag into adRequests as the resumed field,
        // switching streams whenever the container changes.
        containers.observeOn(AndroidSchedulers.mainThread())
            .switchMap(ContainerToActive)
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxJavaInterop.toV2Transformer(BaseView.viewTransformer<Boolean>()))
            .compose(RxLifecycleAndroid.bindView(this))
            .subscribe { active: Boolean ->
                adRequests.onNext(adRequests.value!!
                                      .copy(resumed = active))
            }

        // Consent starts with isVisible() so a result exists before observeConsent emits; any
        // consent or parameter change re-evaluates the banner.
        Flowables.combineLatest(
            advertisementService.observeConsent()
                .map(BooleanUnwrapper)
                .compose(RxJavaInterop.toV2Transformer(BaseView.viewTransformer<Boolean>()))
                .startWith(advertisementService.isVisible())
                .observeOn(AndroidSchedulers.mainThread()),
            adRequests.observeOn(AndroidSchedulers.mainThread())
        )
            .map(AdSelector)
            .switchMap { params ->
                // Request an ad only when unit and size are set, the view is attached and the unit is available
                if (params.adUnit != null
                    && params.bannerSize != null
                    && ViewCompat.isAttachedToWindow(this@NBanner)
                    && advertisementService.isAvailable(params.adUnit)
                    && bannerView.isAdUnitLoaded(params.adUnit)
                ) {
                    // switchMap cancels a pending request when newer parameters arrive, so only
                    // the latest request counts.
                    return@switchMap bannerView.requestAd(
                        adUnit = params.adUnit,
                        size = params.bannerSize,
                        resumed = params.resumed
                    ).toFlowable()
                } else {
                    // Otherwise reset the banner
                    releaseView()
                    // After the reset a plain false keeps the stream going until the next
                    // parameter change.
                    return@switchMap Flowable.just(false)
                }
            }.compose(RxLifecycleAndroid.bindView(this)).subscribe()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Detaching always resets the banner.
        releaseView()
    }

    fun setAdUnitBanner(adUnit: AdvertisementService.AdUnitType) {
        adRequests.onNext(adRequests.value!!
                              .copy(adUnit = adUnit))
    }

    fun setAdSize(size: AdvertisementService.BannerSize) {
        adRequests.onNext(adRequests.value!!
                              .copy(bannerSize = size))
    }

    private fun releaseView() {
        bannerView.reset()
    }

    /**
     * Delegates to the handle, so it works only after initialize has created it outside edit mode.
     */
    fun observeBannerState(): Flowable<BannerState> {
        return bannerView.observeBannerState()
    }

    enum class BannerState {
        COLLAPSED,
        IDLE,
        SHOWING
    }

    interface ActiveObserver {
        fun observeActive(): Flowable<Boolean>
    }
}
