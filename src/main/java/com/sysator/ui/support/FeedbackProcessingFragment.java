/*
 * Shows a full-screen dialog while a FeedbackProcessingPresenter handles a feedback message, then
 * switches to a success, error or no-network result. The two strings from createArguments are
 * stored under "emailAddress" and "emailBody" and, with the subject string, build the presenter.
 * onResult sets status and calls showResult. The icon, title and subtitle getters all read status,
 * and dismissDialog reports whether it ended in SUCCESS.
 */
package com.sysator.ui.support;

import android.os.Bundle;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.FullScreenDialogFragment;
import com.sysator.util.Bundles;

public class FeedbackProcessingFragment extends FullScreenDialogFragment<FeedbackProcessingPresenter>
    implements FeedbackProcessingPresenter.ViewCallback {

  Status status = Status.WORKING;

  public static Bundle createArguments(String uploadUrl, String status) {
    return new Bundles.BundleBuilder()
        .put("emailAddress", uploadUrl)
        .put("emailBody", status)
        .bundle;
  }

  private FeedbackProcessingPresenter updateViews() {
    FeedbackProcessingPresenter sendEmailTask = new FeedbackProcessingPresenter(
        getArguments().getString("emailAddress"),
        getString(R.string.feedback_email_subject),
        getArguments().getString("emailBody"));

    return sendEmailTask;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The lambda defers building the presenter, so the arguments and the subject string are read
    // only when it runs.
    resultReady(() -> updateViews());

    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResult(boolean result) {
    if (result) {
      status = Status.SUCCESS;

    } else if (!NetworkStatus.isConnected()) {
      // A failed result counts as NO_NETWORK only when NetworkStatus reports no connection;
      // otherwise it is ERROR.
      status = Status.NO_NETWORK;

    } else {
      status = Status.ERROR;
    }

    showResult();
  }

  @Override
  public final void dismissDialog() {
    requestDismiss();
    // The "result" flag is true only for SUCCESS; WORKING, ERROR and NO_NETWORK all give false.
    setResult(
        new Bundles.BundleBuilder()
            .put("result", status == Status.SUCCESS)
            .bundle);
  }

  @Override
  public final int getResultIconRes() {
    if (status == Status.SUCCESS) {
      return R.drawable.ic_feedback_correct;
    }

    return R.drawable.ic_feedback_error;
  }

  @Override
  public final int getOkIconRes() {
    if (status == Status.SUCCESS) {
      return R.drawable.ic_full_screen_success_btn;
    }

    return R.drawable.ic_full_screen_error_btn;
  }

  @Override
  public final int getTitleRes() {
    // Unknown states fall through to WORKING; ERROR and NO_NETWORK share one title and differ only
    // in subtitle.
    switch (status) {
      default:
      case WORKING:
        return R.string.support_feedback_progress_title;
      case SUCCESS:
        return R.string.support_feedback_success_title;
      case ERROR:
        return R.string.support_feedback_error_title;
      case NO_NETWORK:
        return R.string.support_feedback_error_title;
    }
  }

  @Override
  public final int getSubtitleRes() {
    switch (status) {
      default:
      case WORKING:
        return R.string.support_feedback_progress_msg;
      case SUCCESS:
        return R.string.support_feedback_success_msg;
      case ERROR:
        return R.string.support_feedback_error_msg;
      case NO_NETWORK:
        return R.string.no_internet_connection_call_to_action;
    }
  }

  enum Status {
    WORKING,
    SUCCESS,
    ERROR,
    NO_NETWORK
  }

  @Override
  public final TaggingValues.ElementKey getTrackingScreen() {
    return null;
  }
}
