/*
 * Subscribes to the WdwService2 warnings stream and pushes each warning to the view as a
 * visibility flag and an icon. mWdwManager is injected and must be set before onCreate subscribes.
 * WdwButtonFragment also reaches this field directly to handle clicks.
 */
package com.sysator.ui.wdw

import android.os.Bundle
import com.melvolor.karta.gps.es.R
import com.sysator.common.services.wdw.WdwEventType
import com.sysator.common.services.wdw.WdwService2
import com.sysator.ui.common.fragments.RxPresenter
import javax.inject.Inject

class WdwButtonPresenter : RxPresenter<WdwButtonPresenter.WdwButtonView>() {

    @Inject
    lateinit var mWdwManager: WdwService2

    interface WdwButtonView {
        fun setWdwVisible(visible: Boolean)

        fun setWdwIcon(icon: Int)
    }

    override fun onCreate(savedInstanceState: Bundle) {
        super.onCreate(savedInstanceState)
        subscribeFlowableWithView(scheduleFlowable(mWdwManager.observeWarnings().b(io.a.e.b.a_2.a())),
                { view, warning ->
                    view.setWdwVisible(warning != WdwEventType.NO_WARNING)

                    // NO_WARNING, and any type not listed, leaves icon null, so setWdwIcon is
                    // skipped and the button keeps its last icon while it hides. Moving and
                    // stopped users share ic_wdw_user.
                    var icon: Int? = null
                    when (warning) {
                        WdwEventType.WARNING_FOR_MOVING_USER -> icon = R.drawable.ic_wdw_user
                        WdwEventType.WARNING_FOR_STOPPED_USER -> icon = R.drawable.ic_wdw_user
                        WdwEventType.WARNING_FOR_OTHER_USER -> icon = R.drawable.ic_wdw_other
                    }

                    if (icon != null) {
                        view.setWdwIcon(icon)
                    }
                })
    }

}
