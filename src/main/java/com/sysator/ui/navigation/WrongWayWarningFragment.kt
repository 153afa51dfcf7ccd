/*
 * Drives the wrong-way warning view from two streams. The first is built from the warning settings
 * and the warning-event stream, and ends as a Boolean for setWarningVisible. The second is the
 * voice settings, whose sound mode goes to showProgress. The stateless objects below are the
 * per-step functions: NoWarningFilter and BothEnabledMapper shape the warning values, while
 * ShowWarningAction and ShowLaneAction each forward one value to one view method.
 */
package com.sysator.ui.navigation

import android.os.Bundle
import com.sysator.common.services.wdw.WdwEventType
import com.sysator.common.services.wdw.WdwService2
import com.sysator.prefs.AppSettings
import com.sysator.config.Settings2
import com.sysator.ui.common.fragments.RxPresenter
import com.sysator.utils.flow.zipPair
import io.reactivex.functions.Function
import javax.inject.Inject

class WrongWayWarningFragment : RxPresenter<WrongWayWarningFragment.WrongWayWarningView>() {

    @Inject
    lateinit var settingsService: Settings2

    @Inject
    lateinit var settingsManager: AppSettings

    @Inject
    lateinit var warningManager: WdwService2

    interface WrongWayWarningView {
        fun setWarningVisible(visible: Boolean)

        fun showProgress(soundMode: Settings2.VoiceSettings.VoiceSoundMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        subscribeWithView(
            scheduleFlowable(
                zipPair(
                    settingsManager.warningSettings().a().g(),
                    warningManager.warningEvents()
                        .e(NoWarningFilter)
                )
                    .e(BothEnabledMapper)
                    .b(io.a.e.b.a_2.a())
            ), ShowWarningAction
        )


        bindToView(
            scheduleFlowable(
                settingsService.voiceSettings().e()
                    .g().m().b(io.a.e.b.a_2.a())
            ), ShowLaneAction
        )
    }

    object ShowLaneAction : (WrongWayWarningView, Settings2.VoiceSettings.VoiceSoundMode) -> Unit {
        override fun invoke(view: WrongWayWarningView, soundMode: Settings2.VoiceSettings.VoiceSoundMode) {
            view.showProgress(soundMode)
        }
    }

    object ShowWarningAction: (WrongWayWarningView, Boolean) -> Unit{
        override fun invoke(view: WrongWayWarningView, visible: Boolean) {
            view.setWarningVisible(visible)
        }

    }

    /**
     * Returns true only for WdwEventType.NO_WARNING; an input that is not a WdwEventType throws
     * ClassCastException at the cast.
     */
    object NoWarningFilter : Function<Any, Boolean> {
        override fun apply(t: Any) = (t as WdwEventType) == WdwEventType.NO_WARNING
    }

    object BothEnabledMapper : Function<Any, Boolean> {
        override fun apply(t: Any): Boolean {
            // The combined value must be a Pair of Booleans. The result is true only when both
            // parts are, so (true, false) gives false.
            val (s1, isWarningModal) = t as Pair<Boolean, Boolean>
            return s1 && isWarningModal
        }
    }
}
