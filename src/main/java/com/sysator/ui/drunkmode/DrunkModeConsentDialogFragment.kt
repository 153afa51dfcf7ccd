/*
 * Consent dialog that fills the shared dialog layout with a title, a banner, two buttons and an
 * HTML message. The message's legal_terms link opens the privacy policy as an overlay. Confirming
 * records true and dismisses the dialog, while cancelling records false and leaves the rest to the
 * base class. Each answer is written to both the injected ConsentStore and DrunkModePreferences.
 */
package com.sysator.ui.drunkmode

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import butterknife.BindView
import com.melvolor.karta.gps.es.R
import com.sysator.app.Application
import com.sysator.common.services.drunkmode.ConsentStore
import com.sysator.common.services.tagging.TaggingValues
import com.sysator.ui.common.fragments.NDialogFragment
import com.sysator.ui.settings.LegalDocumentFragment
import com.sysator.util.ViewUtils
import javax.inject.Inject

/**
 * A dialog asking the user to accept or decline consent; the answer is stored either way.
 */
class DrunkModeConsentDialogFragment : NDialogFragment() {

    @Inject
    lateinit var consentRepository: ConsentStore

    @BindView(R.id.message)
    lateinit var message: TextView

    public override fun getContentLayoutRes(): Int = R.layout.dialog_message

    override fun getElementKey() = TaggingValues.ElementKey.OUTLOGIC_CONSENT_DIALOG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, before the view exists and before either button can be
        // pressed, so consentRepository is set by the time onConfirm or onCancel uses it.
        Application.getInstance().inject(this)
    }

    /**
     * Clicks on the dialog root are ignored.
     */
    override fun onDialogRootClick() {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(getString(R.string.outlogic_dialog_title))
        showImage(R.drawable.gdpr_banner_dialog)
        setCancelText(getString(R.string.decline_btn))
        setConfirmText(getString(R.string.ok_btn))
        message.setLinkTextColor(ViewUtils.getThemeColor(requireContext(), R.attr.primary_color))
        // FROM_HTML_MODE_COMPACT needs API 24, so older devices use the one-argument overload. The
        // "legal_terms" format argument is the link URL that the loop below matches.
        val text = SpannableStringBuilder(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(getString(R.string.outlogic_dialog_msg, "legal_terms"), Html.FROM_HTML_MODE_COMPACT)
            else Html.fromHtml(getString(R.string.outlogic_dialog_msg, "legal_terms"))
        )
        for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
            if (span.url == "legal_terms") {
                // Range and flags are read before removeSpan, because they cannot be queried once
                // the URLSpan is gone. The ClickableSpan then covers the same text with the same
                // flags.
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                val flags = text.getSpanFlags(span)
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(view: View) {
                        showOverlay(LegalDocumentFragment::class.java, LegalDocumentFragment.createArguments(LegalDocumentFragment.LegalDocumentType.PRIVACY_POLICY))
                    }
                }, start, end, flags)
                text.removeSpan(span)
            }
        }
        message.text = text
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        message.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onConfirm() {
        consentRepository.setConsent(true)
        DrunkModePreferences.setConsent(true)
        requestDismiss()
    }

    override fun onCancel() {
        consentRepository.setConsent(false)
        DrunkModePreferences.setConsent(false)
        super.onCancel()
    }
}
