/*
 * Provides the screen for typing an activation code. An InputFilter reformats every edit: it
 * strips characters that are not letters or digits, upper-cases the text, keeps at most four
 * groups of five, and joins the groups with dashes. The filter writes the formatted text itself
 * and moves the cursor. A separate text stream enables the submit button only at 23 characters.
 * Submitting stores the code without dashes in the account settings, then opens
 * AutomotiveTokenVerifyFragment.
 */
package com.sysator.automotive.ui.authentication

import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import butterknife.BindView
import butterknife.OnClick
import com.melvolor.karta.gps.es.R
import com.jakewharton.rxbinding.widget.RxTextView
import com.sysator.app.Application
import com.sysator.automotive.ui.common.views.AutomotiveToolbar
import com.sysator.ui.common.fragments.BaseFragment
import com.sysator.util.getThemeColor
import rx.functions.Func1
import java.util.Locale

class AutomotiveEnterCodeFragment : BaseFragment() {

    companion object

    @BindView
    lateinit var codeEditText: EditText

    @BindView
    lateinit var enterCodeButton: Button

    @BindView
    lateinit var toolbar: AutomotiveToolbar

    override fun getLayoutId(): Int {
        return R.layout.automotive_enter_code_layout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setMainMenuClickListener { requestDismiss() }
        // Rewrites every edit as upper-case groups joined by dashes and places the cursor
        codeEditText.filters = arrayOf(InputFilter{ source, start, end, dest, dstart, dend ->
            val removeNoChar = source == "" && start == 0 && end == 0 && dend == dest.length
            val joinDeletion = "${source.toString()}" == dest.toString().dropLast(1)
            val isDeletion = removeNoChar || joinDeletion

            val app = source.subSequence(start, end)
            if (dend < dstart) {
                throw IndexOutOfBoundsException("End index ($dend) is less than start index ($dstart).")
            }
            val newText = StringBuilder().apply {
                append(dest, 0, dstart)
                append(app)
                append(dest, dend, dest.length)
            }.toString()
            // Example: typing "abcde" into an empty field becomes "ABCDE-". A backspace on
            // "ABCDE-" counts as a deletion ending in a dash. Here newText "ABCDE" has one more
            // character dropped, so the field shows "ABCD" and the dash never lingers alone.
            val updated = (if (isDeletion && dest.endsWith("-")) newText.dropLast(1) else newText)
                .replace(codeSanitizerRegex,"")
                .chunked(5)
                .take(4)
                .joinToString(separator = "-")
                .toUpperCase(Locale.US)
                .let {
                    // Lengths 5, 11 and 17 mean one, two or three full groups, so a dash is added
                    // ahead of the next group. At 23 characters the code is complete, so no dash
                    // is added.
                    if (it.length in listOf(5, 11, 17)) {
                        "$it-"
                    } else {
                        it
                    }
                }
            // setText runs the filters again. The re-entrant call sees text that is already
            // formatted and returns null here, which stops the recursion.
            if (updated == newText) return@InputFilter null
            codeEditText.setText(updated)
            if (updated.isNotEmpty() && !isDeletion ) {
                // When typing at the end and the text ends with a dash, the cursor goes past the
                // dash. Otherwise it goes after the inserted characters, capped at the text
                // length.
                if (dend == dest.length) {
                    codeEditText.setSelection(
                        if (updated.last() == '-') codeEditText.length()
                        else minOf((dstart+(end - start)), codeEditText.length())
                    )
                } else {
                    codeEditText.setSelection(minOf((dstart+(end - start)), codeEditText.length()))
                }
            } else {
                codeEditText.setSelection(codeEditText.length())
            }
            // Returning "" discards the original edit, because setText has already installed the
            // formatted text.
            return@InputFilter ""
        })
        // Each emission re-reads the text and drops repeats. It then maps the text to the length
        // check. The false start value keeps the button disabled before any input.
        RxTextView.textChanges(codeEditText)
            .map { codeEditText.text.toString() }
            .distinctUntilChanged()
            .map(ValidCodeLengthPredicate)
            .startWith(false)
            .compose(bindToLifecycle())
            .subscribe {
                enterCodeButton.isEnabled = it
                enterCodeButton.setTextColor(
                    getThemeColor(
                        requireContext(),
                        if (it) R.attr.automotive_app_bar_btn_text_color
                        else R.attr.automotive_app_bar_btn_text_disabled_color
                    )
                )
            }

        if (codeEditText.requestFocus()) {
            (codeEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                codeEditText,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    /**
     * This is a property initializer, so it is set at construction, before the filter lambda can
     * use it.
     */
    private val codeSanitizerRegex = "[^A-Za-z0-9]".toRegex()

    private object ValidCodeLengthPredicate : Func1<String, Boolean> {
        // 23 is four groups of five characters plus three dashes, which is the longest text the
        // filter allows.
        override fun call(text: String) = text.length == 23
    }

    @OnClick
    fun onClearClicked() {
        codeEditText.setText("")
        showKeyboard(codeEditText)
    }

    @OnClick
    fun onSubmitClicked() {
        // With the dashes removed, a complete code is stored as 20 letters and digits.
        Application.getComponent().appSettings.getInes().getActivationCode().set(codeSanitizerRegex.replace(codeEditText.text.toString(), ""))
        showFragment(AutomotiveTokenVerifyFragment::class.java, null)
    }
}
