/*
 * Shows a dialog telling the user that product updates are available, with a Cancel and a Yes
 * button added in that order under the title and message. Button clicks reach the base dialog
 * handling first, and only Yes leads on to the updates list.
 */
package com.sysator.automotive.ui.store

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.melvolor.karta.gps.es.R
import com.sysator.automotive.ui.common.fragments.AutomotiveAbstractDialog
import com.sysator.ui.common.fragments.FragmentNavigator

class AutomotiveMapUpdatesPopup : AutomotiveAbstractDialog() {
    @BindView
    lateinit var txtTitle: TextView
    @BindView
    lateinit var txtSubTitle: TextView
    @BindView
    lateinit var containerForButtons: LinearLayout


    override fun getDialogLayoutId(): Int = R.layout.automotive_n_dialog_message

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txtTitle.text = getString(R.string.product_updates_available_title)
        txtSubTitle.text = getString(R.string.product_updates_available_msg)
        setupButtons(containerForButtons, listOf(
                ButtonItem(getString(R.string.cancel_btn_uppercase)),
                ButtonItem(getString(R.string.yes_btn_uppercase), "yes_pressed")
        ))
    }

    override fun onButtonClicked(buttonId: String, buttonIndex: Int) {
        super.onButtonClicked(buttonId, buttonIndex)
        // Only the Yes button carries this id, so only Yes opens AutomotiveUpdatesFragment with
        // DISMISS_ALL_BUT_BOTTOM. Cancel is left entirely to the base dialog.
        if (buttonId == "yes_pressed") {
            showFragment(AutomotiveUpdatesFragment::class.java, null, FragmentNavigator.ShowMode.DISMISS_ALL_BUT_BOTTOM)
        }
    }

    companion object {


    }
}
