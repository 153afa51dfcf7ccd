/*
 * Presents a feedback form with an optional reply address and a required message, enabling its
 * Send action only while the form is valid. Text changes from both fields are combined through
 * isFormValid and pushed into canSendSubject, whose current value onCreateOptionsMenu reads when
 * enabling Send. Sending validates the address, stores it as the default feedback email and opens
 * FeedbackProcessingFragment. Leaving with unsent text is intercepted by onBeforeTransition, which
 * shows a discard dialog and lets the transition through only after onResultReceived gets a true
 * result.
 */
package com.sysator.ui.support;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.FragmentTransition;
import com.sysator.ui.common.fragments.NDialogMessage;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.util.ViewUtils;
import com.sysator.f.flow.RxSchedulers;

import rx.internal.a.ai;
import rx.internal.a.as;

@e.a.d_2(a = SendFeedbackPresenter.class)
public class SendFeedbackFragment extends PresenterFragment<SendFeedbackPresenter> {

    @BindView
    EditText emailAddress;
    @BindView
    EditText emailBody;
    @BindView
    Toolbar toolbar;

    /**
     * Becomes true once the discard dialog confirms; from then on onBeforeTransition no longer
     * blocks. Saved and restored by the StateSaver.
     */
    Boolean result = Boolean.FALSE;
    /**
     * Latest validity of the form. It starts false, so Send is disabled until both text streams
     * report. Replaced on restore by the StateSaver.
     */
    rx.h.a_2<Boolean> canSendSubject = rx.h.a_2.d(Boolean.FALSE);

    @Override
    public final int getLayoutResId() {
        return R.layout.send_feedback_fragment;
    }

    @Override
    public final TaggingValues.ElementKey getTrackingScreen() {
        return TaggingValues.ElementKey.SUPPORT_SEND_FEEDBACK;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final androidx.appcompat.app.c_2 activity = (androidx.appcompat.app.c_2) getActivity();
        // The stored feedback email is only shown as a hint. An empty address field later falls
        // back to it, both in isFormValid and when sending.
        final String defaultEmail = getPresenter().interactor.getEmailSettings().feedbackEmail().get();
        emailAddress.setHint(defaultEmail);
        toolbar.setNavigationOnClickListener(this::onNavigateUp);
        activity.a(toolbar);
        final androidx.appcompat.app.a_2 supportActionBar = activity.b().a();

        // The options menu, and with it the Send action, is requested only when the activity has a
        // support action bar.
        if (supportActionBar != null) {
            setHasOptionsMenu(true);
            supportActionBar.a(true);
            supportActionBar.a();
        }
        toolbar.setTitle(R.string.support_feedback_header);
        ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color);

        // Each field's text changes become strings on the background scheduler and are then
        // combined. A new validity value is produced whenever either field changes, using the
        // other field's latest text.
        rx.f_2
                .a(com.h.b.c.a_2.a(emailAddress).b(rx.a.b.a_2.a()).f(com.h.b.c.b_2::b).a(RxSchedulers.background()).f(CharSequence::toString).a(ai.a()),
                        com.h.b.c.a_2.a(emailBody).b(rx.a.b.a_2.a()).f(com.h.b.c.b_2::b).a(RxSchedulers.background()).f(CharSequence::toString).a(ai.a()),
                        (email, body) -> isFormValid(defaultEmail, email, body)
                )
                .a(ai.a())
                .a(bindToLifecycleView())
                .c(this::setCanSendSubject);

        // Every validity value leads to refreshActionBar. The menu reads canSendSubject when it is
        // built, which is where the enabled state of Send comes from.
        canSendSubject
                .a(as.a())
                .a(bindToLifecycleView())
                .c((canSend) -> refreshActionBar(supportActionBar, canSend));

    }

    private void onNavigateUp(View v) {
        requestDismiss();
    }

    private static Boolean isFormValid(final String defaultEmail, String email, String body) {
        return (!TextUtils.isEmpty(email) || !TextUtils.isEmpty(defaultEmail)) && !TextUtils.isEmpty(body);
    }

    private void setCanSendSubject(final Boolean value) {
        canSendSubject.a(value);
    }

    private static void refreshActionBar(final androidx.appcompat.app.a_2 supportActionBar, final Boolean value) {
        if (supportActionBar != null) {
            supportActionBar.g();
        }
    }

    @OnClick
    void onEmailClick() {
        setKeyboardVisible(emailAddress, false);
    }

    /**
     * Blocks the first transition when either field has text, hiding the keyboard and asking for
     * confirmation. The transition is handed to the dialog. Empty fields, or an earlier
     * confirmation, let the transition proceed.
     */
    @Override
    public final boolean onBeforeTransition(FragmentTransition.Transition transition) {

        if (!result && (!TextUtils.isEmpty(emailAddress.getText().toString()) || !TextUtils.isEmpty(emailBody.getText().toString()))) {
            hideKeyboard();

            showFragment(DiscardDialogFragment.class,
                    DiscardDialogFragment.createArguments(
                            transition,
                            getString(R.string.support_feedback_discard_confirmation_title),
                            getString(R.string.support_feedback_discard_confirmation_msg),
                            getString(R.string.discard_btn_uppercase)
                    ));

            return false;
        }
        return true;
    }

    /**
     * The assignment inside the condition both stores the dialog's answer, false if missing, and
     * dismisses only on true. Because result is then true, later transitions pass
     * onBeforeTransition.
     */
    @Override
    public final void onResultReceived(Bundle result) {
        super.onResultReceived(result);

        if (this.result = result.getBoolean("result", false)) {
            requestDismiss();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_send_feedback, menu);
        final MenuItem sendItem = menu.findItem(R.id.action_send);
        // Enabled only when the current value equals TRUE; a null value leaves Send disabled.
        sendItem.setEnabled(Boolean.TRUE.equals(canSendSubject.h()));
        ViewUtils.tintMenuIcons(menu, getContext(), R.attr.selector_app_bar_icon_color);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_send:

                hideKeyboard();
                // Despite its name this holds the typed text. When it is empty, the hint, which is
                // the stored default, is used instead.
                final String defaultEmail = emailAddress.getText().toString();
                final String address = TextUtils.isEmpty(defaultEmail) ? emailAddress.getHint().toString() : defaultEmail;
                final String body = emailBody.getText().toString();

                // The address must be non-empty and fully match the pattern in
                // androidx.core.f.e_2.f.
                final boolean addressValid = !TextUtils.isEmpty(address) && androidx.core.f.e_2.f.matcher(address).matches();

                if (addressValid) {
                    // Saving before showing the processing screen makes this address the hint the
                    // next time the form opens.
                    getPresenter().interactor.getEmailSettings().feedbackEmail().set(address);
                    showFragment(FeedbackProcessingFragment.class, FeedbackProcessingFragment.createArguments(address, body));
                } else {
                    showFragment(NDialogMessage.class, NDialogMessage.createArguments(
                            null,
                            getString(R.string.support_feedback_invalid_email),
                            null,
                            "",
                            null,
                            TaggingValues.ElementKey.INVALID_EMAIL_WARNING
                    ));

                }
                // The send item is always reported as handled, even when only the invalid-address
                // message is shown. Any other item returns false.
                return true;
        }
        return false;
    }
}
