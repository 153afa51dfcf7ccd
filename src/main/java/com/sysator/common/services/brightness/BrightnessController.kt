/*
 * Tracks the live MainActivity and drives its window brightness and keep-screen-on flag from
 * navigation state, settings and user activity. Lifecycle callbacks push the activity into
 * activityHolder, and three Rx subscriptions react on the main thread. Settings changes call
 * updateBrightness, the enabled flag toggles FLAG_KEEP_SCREEN_ON, and distance or alert events
 * start a timed bright period. That period is shared state: onBrightnessTriggered sets
 * brightForAWhile and posts a delayed reset that clears it and re-evaluates brightness.
 */
package com.sysator.common.services.brightness

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import com.sysator.app.Application
import com.sysator.common.services.itinerary.NavigationController
import com.sysator.common.services.itinerary.NavigationSource
import com.sysator.common.services.navigation.state.RouteObserverState
import com.sysator.config.AppSettings
import com.sysator.config.Settings2
import com.sysator.ui.main_activity.MainActivity
import com.sysator.util.ActivityLifecycleAdapter
import com.sysator.util.logging.Logger
import com.sysator.util.logging.LoggerFactory
import hu.akarnokd.rxjava.interop.RxJavaInterop
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.functions.Func2
import rx.subjects.BehaviorSubject

class BrightnessController(
    application: Application,
    private val navigationState: NavigationController,
    private val batteryState: NavigationSource,
    private val preferences: Settings2,
    private val brightnessConfig: AppSettings.PowerSave
) : UserActionListener {

    companion object {
        /**
         * Yields the distance to the next instruction, which can be null; the filter in init drops
         * nulls before comparing with autoDimmingDistance.
         */
        private val ValueExtractor = Func1<RouteObserverState, Float?> { state ->
            state.distanceToInstruction
        }

        /**
         * Passes on only the enabled flag; the activity takes part so that a newly created
         * activity makes combineLatest re-emit and get the flag applied.
         */
        private val FirstSelector = Func2<Boolean, Activity?, Boolean> { first, _ ->
            first
        }
    }

    /**
     * Main-looper handler, so the reset callback runs on the same thread that changes window
     * attributes.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val logger: Logger = LoggerFactory.create(this)
        .apply { enabled = false }
        .build()
    /**
     * Starts as null and holds the MainActivity between its create and destroy callbacks;
     * updateBrightness and applyAlwaysOn do nothing while it is null.
     */
    private val activityHolder = BehaviorSubject.create<Activity?>(null as Activity?)
    /**
     * True from a trigger until brightnessResetCallback runs; while true, brightness is never
     * dimmed.
     */
    private var brightForAWhile = false
    private val brightnessResetCallback = Runnable {
        logger.debug("brightForAWhileOffRunnable")
        brightForAWhile = false
        updateBrightness()
    }

    init {
        // Only MainActivity instances are tracked; every other activity is ignored.
        application.registerActivityLifecycleCallbacks(object : ActivityLifecycleAdapter() {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is MainActivity) {
                    activityHolder.onNext(activity)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (activity is MainActivity) {
                    // Resuming counts as a trigger, so the screen starts bright on return to the
                    // app.
                    onBrightnessTriggered()
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is MainActivity) {
                    // Cleared on destroy so later updates never touch a destroyed activity's
                    // window.
                    activityHolder.onNext(null)
                }
            }
        })

        // Observe brightness setting changes
        preferences.general().powerSave().asRxObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updateBrightness() }

        // Apply keep-screen-on whenever the flag or the activity changes
        Observable.combineLatest(
            RxJavaInterop.toV1Observable(navigationState.observeEnabled()),
            activityHolder,
            FirstSelector
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { applyAlwaysOn(it) }

        // Brighten the screen for a while when within the configured distance or on alert events
        Observable.merge(
            RxJavaInterop.toV1Observable(batteryState.observeStates())
                .map(ValueExtractor)
                .filter { it != null && it <= brightnessConfig.autoDimmingDistance },
            RxJavaInterop.toV1Observable(batteryState.observeEvents())
                .filter { preferences.alerts().onScreenSafetyCameras().get() as Boolean || preferences.alerts().soundSafetyCameras().get() as Boolean }
        )
            .filter { navigationState.isLoaded() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onBrightnessTriggered() }
    }

    /**
     * Every user action restarts the bright period through the same path as distance and alert
     * events.
     */
    override fun onUserAction() {
        logger.debug("onUserAction")
        onBrightnessTriggered()
    }

    private fun updateBrightness() {
        // With no tracked activity there is no window to change, so nothing happens.
        val activity = activityHolder.value ?: return

        val settingsEnabled = preferences.general().powerSave().get() as Boolean
        // True only when the current distance is known and within autoDimmingDistance; a null distance
        // gives false.
        val batteryLow =
            batteryState.currentState.distanceToInstruction?.let { it <= brightnessConfig.autoDimmingDistance } ?: false
        val navigating = navigationState.isLoaded() || navigationState.isRunning()

        // Dimming happens only when settings are enabled, navigation is loaded or running, the
        // distance is outside autoDimmingDistance and no bright period is active; any one failing
        // keeps full brightness.
        val maxBrightness = (batteryLow || brightForAWhile || !navigating) || !settingsEnabled

        val layoutParams = activity.window.attributes
        // BRIGHTNESS_OVERRIDE_NONE removes the window override so the system brightness applies;
        // otherwise the window is forced down to 0.1.
        val brightness =
            if (maxBrightness) WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE else 0.1f
        // Skipping equal values avoids pushing identical attributes to the window on every
        // emission.
        if (layoutParams.screenBrightness != brightness) {
            logger.debug(
                "setBrightness to " +
                        (if (maxBrightness) "max" else "min") +
                        " (brightForAWhile:" + brightForAWhile +
                        ", !navigating:" + !navigating +
                        ", !enabled:" + !settingsEnabled +
                        ')'
            )
            layoutParams.screenBrightness = brightness
            // Assigning the attributes back is what makes the window apply the new brightness.
            activity.window.attributes = layoutParams
        }
    }

    private fun onBrightnessTriggered() {
        // Removing the pending reset first makes repeated triggers extend the period; with
        // autoDimmingTimeout 10, triggers at 0 s and 6 s leave it bright until 16 s.
        handler.removeCallbacks(brightnessResetCallback)
        brightForAWhile = true
        updateBrightness()
        // Seconds are converted to milliseconds; 10 becomes 10000 ms.
        handler.postDelayed(brightnessResetCallback, brightnessConfig.autoDimmingTimeout * 1000L)
    }

    /**
     * Does nothing without a tracked activity; a later activity still gets the flag because the
     * combineLatest re-emits when activityHolder changes.
     */
    private fun applyAlwaysOn(on: Boolean) {
        activityHolder.value?.window?.let {
            if (on) {
                it.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                it.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
            logger.debug("Always on set to: $on")
        }
    }
}
