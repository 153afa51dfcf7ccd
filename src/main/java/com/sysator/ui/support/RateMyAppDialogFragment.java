/*
 * Shows a rate-the-app dialog with three choices and a header image, and turns each choice into
 * presenter calls, preference updates and a dismissal. The boolean "maybeLater" argument, built by
 * createArguments, drives three things: whether the maybe-later button is visible, which tracking
 * screen is reported, and whether a back press or a tap on the dialog root counts as "maybe later"
 * or as a plain dismissal. Rating opens the store page when needed. Feedback either replaces the
 * dialog with SendFeedbackFragment or, for other contact channels, waits for a prepared attachment
 * file before opening an email and dismissing.
 */
package com.sysator.ui.support;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.contactchannels.Channel;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.common.services.web.UrlHandler;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.fragments.ShowOptions;
import com.sysator.ui.image_loader.ImageLoader;
import com.sysator.util.DisplayUtils;
import com.sysator.f.flow.RxSchedulers;

import java.io.File;

@e.a.d_2(a = RateMyAppPresenter.class)
public class RateMyAppDialogFragment extends PresenterFragment<RateMyAppPresenter> implements BaseFragment.OverlayFragment {

    @BindView
    ViewGroup rateAppPositive;
    @BindView
    ViewGroup rateAppNegative;
    @BindView
    ViewGroup rateAppMaybeLater;
    @BindView
    ImageView image;

    @Override
    public final int getLayoutResId() {
        return R.layout.rate_my_app_dialog_fragment;
    }

    /**
     * With maybeLater true the screen is tracked as RATE_APP. SupportFragment passes false, so
     * opening the dialog from the support list is tracked as SUPPORT_RATE_APP.
     */
    @Override
    public final TaggingValues.ElementKey getTrackingScreen() {
        return getArguments().getBoolean("maybeLater", false) ? TaggingValues.ElementKey.RATE_APP : TaggingValues.ElementKey.SUPPORT_RATE_APP;
    }

    /**
     * Stores the flag under "maybeLater". Every reader uses false as the default, so a missing
     * argument behaves like createArguments(false).
     */
    public static Bundle createArguments(boolean showMaybeLater) {
        return new com.sysator.util.Bundles.BundleBuilder().put("maybeLater", showMaybeLater).bundle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The button field is already bound here because super.onCreateView inflates the layout.
        // GONE rather than INVISIBLE, so the button takes no space when the flag is false.
        rateAppMaybeLater.setVisibility(getArguments().getBoolean("maybeLater", false) ? View.VISIBLE : View.GONE);

        // Both transforms are applied to the loaded drawable in the order passed below; the first
        // is built from 2dp converted to whole pixels.
        d.a.a.a.d_2 roundedCornersTransform = new d.a.a.a.d_2(DisplayUtils.dpToPxRounded(2.0F, getContext()), d.a.a.a.d_2.a_2.TOP);
        com.bumptech.glide.load.d.a.j centerCrop = new com.bumptech.glide.load.d.a.j();

        // The image is either hidden or loaded. The VISIBLE branch sets visibility explicitly, so
        // the result does not depend on the layout's default.
        if (shouldHideImage()) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext())
                    .f()
                    .b(R.drawable.ic_rate_us_msg_android)
                    .b(centerCrop, roundedCornersTransform)
                    .a(image);
        }

        return view;
    }

    /**
     * Bound to the positive button. The store page for this app's own package name is opened only
     * when isAppInstalled reports false for it. In both cases the interactor is told, the click is
     * recorded in DrunkModePreferences and the dialog is dismissed.
     */
    @OnClick
    void rateApp() {
        final boolean installed = Intents.isAppInstalled(Application.getAppContext().getPackageName());

        if (!installed) {
            Intents.openUrl("https://play.google.com/store/apps/details?id=" + Application.getAppContext().getPackageName(), (UrlHandler) null);
        }
        getPresenter().interactor.onRateApp();

        DrunkModePreferences.onRateAppClicked();

        requestDismiss();
    }

    /**
     * Tapping the dialog root behaves like a back press: the dismissal is tracked first, then the
     * dialog is removed.
     */
    @OnClick
    protected void onDialogRootClick() {
        trackDismiss();
        requestDismiss();
    }


    /**
     * Tracks before delegating, so the record is written whatever super decides about consuming
     * the press.
     */
    @Override
    public final boolean onBackPressed() {
        trackDismiss();
        return super.onBackPressed();
    }

    /**
     * Shared by back press and root tap. With the maybe-later flag set, leaving the dialog is
     * treated exactly like the maybe-later button, with both the presenter call and the
     * preference. Without the flag, only onDialogDismissed is recorded.
     */
    private void trackDismiss() {
        if (getArguments().getBoolean("maybeLater", false)) {
            getPresenter().onMaybeLater();
            DrunkModePreferences.onMaybeLaterSelected();
        } else {
            DrunkModePreferences.onDialogDismissed();
        }
    }

    /**
     * Bound to the negative button. For a ZENDESK channel the in-app form replaces this dialog and
     * no email is built. For any other channel the interactor prepares a file, receiving true only
     * for the EMAIL channel. The chain is bound with bindToLifecycle and observed on the main
     * thread, where sendFeedbackEmail runs with the file.
     */
    @OnClick
    void sendFeedback() {
        getPresenter().interactor.onSendFeedback();
        if (Channel.ChannelType.ZENDESK == getPresenter().getContactChannel()) {
            FragmentNavigator.show(SendFeedbackFragment.class, null, ShowOptions.Mode.REPLACE);
        } else {
            final String email = MocaStrings.getString(R.string.moca_support_contact_us);
            getPresenter()
                    .interactor
                    .prepareFeedback(Channel.ChannelType.EMAIL == getPresenter().getContactChannel())
                    .c()
                    .a(bindToLifecycle())
                    .a(RxSchedulers.mainThread())
                    .c(file -> sendFeedbackEmail(email, file));
        }
        // Recorded for both channels and right away, before any prepared file arrives.
        DrunkModePreferences.onSendFeedbackSelected();

    }

    /**
     * The authority must equal the package name plus ".fileprovider", matching a declared
     * FileProvider, or getUriForFile throws IllegalArgumentException. The body resource is parsed
     * as HTML, and the dialog is dismissed only after Intents.sendEmail returns.
     */
    private void sendFeedbackEmail(final String supportEmailId, final File attachmentFile) {
        final Context context = Application.getAppContext();
        final Uri fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", attachmentFile);
        final String subject = context.getString(R.string.feedback_email_subject);

        final String body = context.getString(R.string.feedback_email_body);
        Intents.sendEmail(supportEmailId, null, subject, Html.fromHtml(body), fileUri);
        requestDismiss();
    }

    /**
     * Bound to the maybe-later button, which is visible only when the flag is set. It does the
     * same as the maybe-later branch of trackDismiss and then dismisses.
     */
    @OnClick
    void setMaybeLater() {
        getPresenter().onMaybeLater();
        DrunkModePreferences.onMaybeLaterSelected();
        requestDismiss();
    }

}
