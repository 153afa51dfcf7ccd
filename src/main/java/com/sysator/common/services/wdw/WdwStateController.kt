/*
 * Decides whether WDW applies to the current licence and location, and starts or stops the
 * controller to match. refreshState combines the WDW config with the licensed countries to publish
 * a region flag and a country flag. It then combines the country flag with the navigation
 * preference to start or stop the controller. Alert states arrive through onStateChanged into
 * stateSubject, which getStateStream exposes without repeats. Once a controller exists, an
 * activity lifecycle watcher also starts or stops it as the target activity starts or stops.
 */
package com.sysator.common.services.wdw

import android.app.Activity
import com.sysator.app.App
import com.sysator.common.base.util.Optional
import com.sysator.common.services.remoteconfig.AppConfigProvider
import com.sysator.common.services.licensing.LicenseService
import com.sysator.common.services.itinerary.NavigationSource
import com.sysator.prefs.BooleanPreference
import com.sysator.util.ActivityLifecycleAdapter
import com.sysator.util.logging.LoggerFactory
import com.sysator.f.flow.RxUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

class WdwStateController(
        private val activityClass: Class<out Activity>,
        private val navigationSource: LicenseService,
        private val navigationState: BooleanPreference,
        private val isDisabled: BooleanPreference,
        private val routeSource: NavigationSource,
        private val locationService: AppConfigProvider,
        private val activityControllerFactory: NotifierFactory,
        private val urlFetcher: UrlFetcher
) : WdwStateProvider {
    
    private final val logger = LoggerFactory.create(this).apply { localOnly = false }.build()

    private val inWdwSubject = BehaviorSubject.create<Boolean>()
    private val outOfRangeSubject = BehaviorSubject.create<Boolean>()
    /**
     * Starts as an empty Optional, so subscribers receive a value before any state arrives.
     */
    private val stateSubject = BehaviorSubject.createDefault(Optional.empty<com.c.a.h.a_2>())
    /**
     * Created on the first start and reused from then on.
     */
    private var controller: com.c.a.e_2? = null

    override fun getInWdwState(): Observable<Boolean> = inWdwSubject
    override fun getOutOfRangeState(): Observable<Boolean> = outOfRangeSubject

    override fun getStateStream(): Observable<Optional<com.c.a.h.a_2>> = stateSubject
            .distinctUntilChanged()

    override fun refreshState() {
        RxUtils.zipPair<AppConfigProvider.WdwConfig, List<String>>(
                locationService.observeWdwConfig(),
                navigationSource.observeLicensedCountries())
                .map {
                    val (config, availableCountries) = it
                    // The region flag holds when the config is enabled and the licensed countries
                    // share at least one entry with the config's list. The country flag also needs
                    // the current route's country code, with its first character dropped by
                    // substring(1), to be among the licensed countries. A null code never matches.
                    val wdwInRegion = config.isEnabled && availableCountries.intersect(config.availableCountries).isNotEmpty()
                    val wdwInCountry = wdwInRegion && availableCountries.contains(routeSource.getCurrentState().countryCode?.substring(1))

                    Pair(wdwInRegion, wdwInCountry)
                }
                .distinctUntilChanged()
                .subscribe { (inWdwRegion, inWdw) ->
                    outOfRangeSubject.onNext(inWdwRegion)
                    inWdwSubject.onNext(inWdw)
                }

        // The controller runs only while both the country flag and the navigation preference are
        // true.
        RxUtils.zipPair<Boolean, Boolean>(inWdwSubject, navigationState.observe())
                .map(BothTrueMapper)
                .distinctUntilChanged()
                .subscribe {
                    if (it) startWdw() else stopWdw()
                }
    }

    /**
     * An existing controller has a called on it. Otherwise a new one is created from the factory,
     * stored, and a is called on it. The lifecycle watcher is registered only in that branch,
     * which runs only while controller is null, so it is registered once.
     */
    private fun startWdw() {
        controller
                ?.also(com.c.a.e_2::a)
                ?: run {
                    activityControllerFactory.create(this)
                            .also { controller = it }
                            .a()

                    App.get().registerActivityLifecycleCallbacks(WdwActivityWatcher())
                }
    }

    private fun stopWdw() {
        // Does nothing before the first start, because controller is still null then.
        controller
                ?.also(com.c.a.e_2::b)
    }

    private fun isTargetActivity(activity: Activity?): Boolean =
            activity != null && activityClass.isAssignableFrom(activity.javaClass)

    override fun fetchAndShow(adId: String?) {
        // A null id is ignored. For any other id, the fetched result or the error message is only
        // logged.
        adId?.let {
            urlFetcher.fetch(it)
                    .subscribeBy(onError = { logger.log(it.message) }, onSuccess = { logger.log(it) })
        }
    }

    override fun onStateChanged(state: com.c.a.h?) {
        // A null state and a state whose a field is null both publish an empty Optional.
        stateSubject.onNext(Optional.ofNullable(state?.a))
    }

    override fun onEventReceived(event: com.c.a.a_2?) {
        event?.also { logger.log(it.name) }
    }

    private object BothTrueMapper : Function<Pair<Boolean, Boolean>, Boolean> {
        override fun apply(pair: Pair<Boolean, Boolean>): Boolean {
            val (wdwEnabled, navigationEnabled) = pair
            return wdwEnabled && navigationEnabled
        }
    }

    private inner class WdwActivityWatcher  : ActivityLifecycleAdapter() {

        override fun onActivityStarted(activity: Activity?) {
            if (isTargetActivity(activity)) {
                // Restarting when the target activity starts requires the country flag to be true,
                // the navigation preference to be on, and isDisabled to be unset.
                if (inWdwSubject.value!! && navigationState.get() && !isDisabled.get()) {
                    startWdw()
                }
            }
        }

        override fun onActivityStopped(activity: Activity?) {
            if (isTargetActivity(activity)) {
                // Stopping is skipped while isDisabled is set.
                if (!isDisabled.get()) {
                    stopWdw()
                }
            }
        }
    }
}
