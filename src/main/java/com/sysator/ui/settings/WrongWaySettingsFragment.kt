/*
 * Keeps the wrong-way settings screen in step with several sources. Every change from Settings2
 * makes the AnnouncementManager reload. Locator entries and the WdwConfig enabled flag are pushed
 * into two BehaviorProcessors. The announcements stream is zipped with both processors, and each
 * combined value asks the view to refresh, since RefreshViewAction ignores the value's contents.
 */
package com.sysator.ui.settings

import android.os.Bundle
import com.sysator.common.services.announcements.AnnouncementManager
import com.sysator.common.services.locator.LocatorEntry
import com.sysator.common.services.locator.LocatorNameSource
import com.sysator.common.services.wdw.WdwConfig
import com.sysator.config.Settings2
import com.sysator.ui.common.fragments.RxPresenter
import com.sysator.f.flow.RxConversions
import com.sysator.utils.flow.asFlowable
import com.sysator.utils.flow.zipTriple
import io.reactivex.processors.BehaviorProcessor
import javax.inject.Inject

class WrongWaySettingsFragment : RxPresenter<WrongWaySettingsFragment.WrongWaySettingsView>() {

    @Inject
    lateinit var settingsStore: LocatorNameSource

    @Inject
    lateinit var navigationService: Settings2

    @Inject
    lateinit var trafficSettings: AnnouncementManager

    @Inject
    lateinit var warningsRepo: WdwConfig

    /**
     * Created without an initial value, so it holds nothing until the first locator entry is
     * pushed.
     */
    private val settingsSubject: BehaviorProcessor<LocatorEntry> = BehaviorProcessor.create()

    /**
     * Starts at false, so the enabled part of the combination has a value before WdwConfig reports
     * one. A BehaviorProcessor replays only its latest value to each new subscriber.
     */
    private val enabledSubject: BehaviorProcessor<Boolean> = BehaviorProcessor.createDefault(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        scheduleFlowable(
            navigationService.changes()
        )
            .subscribe { trafficSettings.reload() }


        scheduleFlowable(RxConversions.toFlowable(settingsStore.entries()))
            .d { settingsSubject.onNext(it) }


        scheduleFlowable(warningsRepo.enabled())
            .d { enabledSubject.onNext(it as Boolean) }



        subscribeWithView(
            scheduleFlowable(
                zipTriple(
                    b.a.a.a.d_2.a(asFlowable(trafficSettings.announcements())),
                    settingsSubject, enabledSubject)
            ), RefreshViewAction)
    }

    interface WrongWaySettingsView {
        fun refreshSettings()
    }

    object RefreshViewAction : (WrongWaySettingsView, Any) -> Unit {
        override fun invoke(view: WrongWaySettingsView, any: Any) {
            view.refreshSettings()
        }
    }


}
