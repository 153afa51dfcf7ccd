/*
 * Shows a download warning before an app update starts. It reads the stored download size, shows
 * it as a short file-size label in the message, and offers a cancel button and a download button.
 * Only the download button has a tag ("ok_pressed"), and only that tag opens
 * AutomotiveApkUpdateProgressFragment.
 */
package com.sysator.automotive.ui.apk_update

import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.melvolor.karta.gps.es.R
import com.sysator.automotive.ui.common.fragments.AutomotiveAbstractDialog

class AutomotiveApkUpdatePopup : AutomotiveAbstractDialog() {

    companion object

    @BindView
    lateinit var containerForButtons: LinearLayout

    @BindView
    lateinit var txtSubTitle: TextView

    @BindView
    lateinit var txtTitle: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The size comes from the update settings. It is read once, when the view is created, so a
        // later change to that value does not update the open dialog.
        val updateSize = appSettings.apkUpdate().downloadSize().get()
        val formattedSize = Formatter.formatShortFileSize(context, updateSize)
        txtTitle.text = getString(R.string.apk_update_download_warning_title)
        txtSubTitle.text =
            getString(R.string.apk_update_download_warning_msg, formattedSize as Any)

        // The button order follows the list. Cancel has no tag, so onButtonClicked does nothing
        // extra for it.
        setupButtons(
            containerForButtons,
            listOf<AutomotiveAbstractDialog.ButtonItem>(
                AutomotiveAbstractDialog.ButtonItem(getString(R.string.cancel_btn_uppercase)),
                AutomotiveAbstractDialog.ButtonItem(getString(R.string.download_btn_uppercase), "ok_pressed")
            )
        )
    }

    override fun onButtonClicked(tag: String, index: Int) {
        super.onButtonClicked(tag, index)
        // This string must match the tag given to the download button in onViewCreated. If the two
        // differ, pressing download no longer opens the progress screen.
        if (tag == "ok_pressed") {
            showFragment(
                AutomotiveApkUpdateProgressFragment::class.java,
                null
            )
        }
    }

    override fun getDialogLayoutId(): Int {
        return R.layout.automotive_n_dialog_message
    }
}
