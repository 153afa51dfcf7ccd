/*
 * Warning dialog that picks both its layout and its tagging key from the WdwEventType stored under
 * "wdwEvent" in its arguments. Its dismiss button clears the warning in the service before the
 * dialog closes.
 */
package com.sysator.ui.wdw

import butterknife.OnClick
import com.melvolor.karta.gps.es.R
import com.sysator.common.services.tagging.TaggingValues
import com.sysator.common.services.wdw.WdwEventType
import com.sysator.ui.common.fragments.PresenterFragment
import nucleus5.factory.RequiresPresenter

@RequiresPresenter(WdwServiceFragment::class)
class WdwDialogFragment : PresenterFragment<WdwServiceFragment>() {

    override fun getScreen(): TaggingValues.ElementKey {
        // Any type other than the three warning types, such as NO_WARNING, throws. getLayoutId
        // uses the same three-way mapping, so a new type must be added to both methods.
        val wdwEvent = requireArguments()
                .getSerializable("wdwEvent") as WdwEventType
        when (wdwEvent) {
            WdwEventType.WARNING_FOR_MOVING_USER -> return TaggingValues.ElementKey.WDW_IAM_WRONG_WAY_DRIVER
            WdwEventType.WARNING_FOR_STOPPED_USER -> return TaggingValues.ElementKey.WDW_FOLLOW_THESE_STEPS
            WdwEventType.WARNING_FOR_OTHER_USER -> return TaggingValues.ElementKey.WDW_WRONG_WAY_DRIVER_NEARBY
            else -> throw Exception("Unexpected Warning Type. The warning Type was " + wdwEvent.name)
        }
    }

    override fun getLayoutId(): Int {
        val wdwEvent = requireArguments()
                .getSerializable("wdwEvent") as WdwEventType
        when (wdwEvent) {
            WdwEventType.WARNING_FOR_MOVING_USER -> return R.layout.wdw_iamwwd_dialog_fragment
            WdwEventType.WARNING_FOR_STOPPED_USER -> return R.layout.wdw_iamwwd_stopped_dialog_fragment
            WdwEventType.WARNING_FOR_OTHER_USER -> return R.layout.wdw_nearby_dialog_fragment
            else -> throw Exception("Unexpected Warning Type. The warning Type was " + wdwEvent.name)
        }
    }

    @OnClick
    fun dismissClicked() {
        // The service dismisses the warning first, and only then does the dialog ask to close
        // itself.
        presenter.wdwService.dismissWarning()
        requestDismiss()
    }

    companion object {
    }
}
