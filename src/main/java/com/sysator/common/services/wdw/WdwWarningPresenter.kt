/*
 * Turns the moving state and the WDW alert stream into warning events and presents them. start
 * pairs a moving flag with the latest alert state and maps each pair to a WdwEventType. On each
 * change it publishes the type to warningSubject, then either shows a dialog and plays sounds or
 * cancels the notification. Separately, checkWdwAllowed reads the first in-WDW flag and uses
 * stored preferences and config thresholds to decide whether a start-up dialog applies.
 */
package com.sysator.common.services.wdw

import android.app.NotificationManager
import android.content.Context
import com.sysator.common.base.util.Optional
import com.sysator.common.services.announcements.AnnouncementsService
import com.sysator.common.services.remoteconfig.AppConfigProvider
import com.sysator.common.services.itinerary.NavigationSource
import com.sysator.common.services.navigation.state.RouteObserverState
import com.sysator.prefs.BooleanPreference
import com.sysator.prefs.IntPreference
import com.sysator.ui.common.fragments.FragmentNavigator
import com.sysator.ui.wdw.WdwDialogFragment
import com.sysator.util.BundleBuilder
import com.sysator.f.flow.RxConversions.Companion.convert
import com.sysator.f.flow.RxUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.io.Serializable

/**
 * Service handling WDW warnings and their presentation.
 */
class WdwWarningPresenter(
        private val context: Context,
        private val wdwRepository: WdwStateProvider,
        private val speedSource: NavigationSource,
        private val speedThresholds: AppConfigProvider.WdwConfig,
        private val currentLevel: IntPreference,
        private val isAlreadyWarned: BooleanPreference,
        private val isMoving: BooleanPreference,
        private val isDisabled: BooleanPreference,
        private val wdwNotifier: AnnouncementsService,
        private val notificationIdSource: IntPreference,
        private val fragmentManager: FragmentNavigator
) : WdwService {
    
    /**
     * BehaviorSubject replays its latest value to new subscribers. The NO_WARNING default means
     * blockingFirst in getCurrentWarning returns at once, even before start emits anything.
     */
    private val warningSubject = BehaviorSubject.createDefault(WdwEventType.NO_WARNING)

    override fun getWarnings(): Observable<WdwEventType> = warningSubject

    override fun getCurrentWarning(): WdwEventType = warningSubject.blockingFirst()

    override fun start() {
        // Each pair from RxUtils.zipPair is mapped to a warning type. The final
        // distinctUntilChanged stops a repeated identical warning from showing the dialog again or
        // replaying its sounds.
        RxUtils.zipPair(
                speedSource.observeState()
                        .map(SpeedFilter)
                        .distinctUntilChanged(),
                wdwRepository.getStateStream())
                .map(WarningTypeMapper)
                .distinctUntilChanged()
                .subscribeOn(Schedulers.io())
                .subscribe {
                    // Publishing first means getCurrentWarning already returns the new type while
                    // the dialog and sounds are being produced.
                    warningSubject.onNext(it)
                    handleWarning(it)
                }
    }


    override fun stop() {}

    private fun handleWarning(type: WdwEventType) {
        // A real warning gets both the dialog and the sounds, while NO_WARNING only cancels the
        // notification. Because of this, playWarningSounds is never reached from here with
        // NO_WARNING.
        if (type != WdwEventType.NO_WARNING) {
            showWarningDialog(type)
            playWarningSounds(type)
        } else {
            cancelNotification()
        }
    }

    override fun playWarningSounds(type: WdwEventType) {
        // Each warning type maps to a fixed prompt sequence; a moving user hears a beep followed
        // by the main prompt. Any other type, including NO_WARNING, throws.
        when (type) {
            WdwEventType.WARNING_FOR_MOVING_USER -> {
                playSoundEffect("WrongWayDriverBeep")
                playSoundEffect("WrongWayDriver")
            }
            WdwEventType.WARNING_FOR_STOPPED_USER -> {
                playSoundEffect("WrongWayDriverFollowSteps")
            }
            WdwEventType.WARNING_FOR_OTHER_USER -> {
                playSoundEffect("WrongWayDriverBeep")
                playSoundEffect("WrongWayDriverNearby")
            }
            else -> {
                throw Exception("Unexpected WDW Warning Type. The WDW warning Type was " + type.name)
            }
        }
    }

    private fun playSoundEffect(soundName: String) {
        // Volume is set to 100 before every prompt, so each announcement plays at that level
        // whatever was set earlier.
        wdwNotifier.setVolume(100)
        wdwNotifier.announce(AnnouncementsService.Prompt(soundName, emptyMap()))
    }

    override fun showWarningDialog(type: WdwEventType) {
        // If a WdwDialogFragment is already current, the new one replaces it instead of being
        // stacked on top, so consecutive warnings leave a single dialog.
        val mode = if (fragmentManager.getCurrentFragment() is WdwDialogFragment) FragmentNavigator.ShowMode.REPLACE else FragmentNavigator.ShowMode.ON_TOP
        // The warning type is passed in the bundle under the "wdwEvent" key as a Serializable.
        fragmentManager.navigate(fragmentManager.buildRequest(WdwDialogFragment::class.java,
                BundleBuilder().put("wdwEvent", type as Serializable).bundle, mode, FragmentNavigator.Options()))
    }

    override fun cancelNotification() {
        // Sets the announcer volume to the int held in notificationIdSource, then cancels the
        // system notification using the id from WdwMessagingService.
        wdwNotifier.setVolume(notificationIdSource.get().toInt())
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(WdwMessagingService.getNotificationId())
    }

    override fun checkWdwAllowed(fragmentManager: FragmentNavigator): rx.Single<Boolean>  {
        // Only the first in-WDW flag is taken. WdwStartCheckMapper then decides the result, which
        // is converted to the rx.Single type that the interface returns.
        return wdwRepository.getInWdwState()
                .firstOrError()
                .flatMap(WdwStartCheckMapper(this, fragmentManager))
                .convert()
    }

    private fun shouldWarnMoving(): Boolean {
        // True when the stored level reaches foregroundSession and isMoving is false. For example,
        // level 3 with a threshold of 3 and isMoving false gives true.
        return currentLevel.get().toInt() >= speedThresholds.foregroundSession && !isMoving.get()
    }

    private fun shouldWarnStopped(): Boolean {
        // Requires the level to reach backgroundSession, isMoving to be set, and neither
        // isAlreadyWarned nor isDisabled to be set.
        return currentLevel.get().toInt() >= speedThresholds.backgroundSession && !isAlreadyWarned.get() && isMoving.get() && !isDisabled.get()
    }

    private object SpeedFilter : Function<RouteObserverState, Boolean> {
        override fun apply(state: RouteObserverState): Boolean = state.currentSpeed?.let {
            // A speed of 7.5 or more counts as moving and a null speed counts as not moving; for
            // example, 7.4 gives false and 7.5 gives true.
            it.toFloat() >= 7.5f
        } ?: false
    }

    private object WarningTypeMapper : Function<Pair<Boolean, Optional<com.c.a.h.a_2>>, WdwEventType> {
        override fun apply(pair: Pair<Boolean, Optional<com.c.a.h.a_2>>): WdwEventType {
            val (userIsMoving, alertType) = pair

            // IAmWWD splits on the moving flag, and WWDInFront warns whatever the movement. An
            // empty Optional or any other alert gives NO_WARNING.
            return when {
                alertType.orNull() == com.c.a.h.a_2.IAmWWD && userIsMoving -> {
                    WdwEventType.WARNING_FOR_MOVING_USER
                }
                alertType.orNull() == com.c.a.h.a_2.IAmWWD && !userIsMoving -> {
                    WdwEventType.WARNING_FOR_STOPPED_USER
                }
                alertType.orNull() == com.c.a.h.a_2.WWDInFront -> {
                    WdwEventType.WARNING_FOR_OTHER_USER
                }
                else -> {
                    WdwEventType.NO_WARNING
                }
            }
        }
    }

    private class WdwStartCheckMapper(private val presenter: WdwWarningPresenter, private val fragmentManager: FragmentNavigator) : Function<Boolean, Single<Boolean>> {
        override fun apply(wdwEnabledForLocation: Boolean): Single<Boolean> {

            // The moving check is tried first, so when both checks hold only the moving consumer
            // runs. Both checks need WDW to be enabled for the location. observeOn runs the
            // consumer on the Android main thread. In every other case the result is false and
            // nothing is shown.
            return when {
                wdwEnabledForLocation && presenter.shouldWarnMoving() -> Single.just(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(showMovingConsumer(fragmentManager))

                wdwEnabledForLocation && presenter.shouldWarnStopped() -> Single.just(true)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(showStoppedConsumer(fragmentManager))

                else -> Single.just(false)
            }
        }
    }

}
