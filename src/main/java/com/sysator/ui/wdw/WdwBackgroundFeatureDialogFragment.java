/*
 * Shows a one-time reminder dialog about the wrong-way feature. It builds on NDialogFragment and
 * the shared dialog_message layout. onViewCreated fills in the image, title, message and both
 * button labels. onDialogShown stores a preference flag and tags the event. Confirming closes the
 * dialog and opens WrongWaySettingsFragment2.
 */
package com.sysator.ui.wdw;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.NDialogFragment;
import com.sysator.ui.settings.WrongWaySettingsFragment2;

public final class WdwBackgroundFeatureDialogFragment extends NDialogFragment {

  @BindView
  public TextView message;

  @Override
  public final int getContentLayoutRes() {
    return R.layout.dialog_message;
  }

  @Override
  public final TaggingValues.ElementKey getTaggingScreen() {
    return TaggingValues.ElementKey.WDW_BACKGROUND_FEATURE;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The image, title and button texts go through base-class setters; only the message body is
    // written straight into the bound TextView.
    showImage(R.drawable.inapp_wdw);
    setTitle(getString(R.string.wrong_way_feature_reminder_title));
    message.setText(getString(R.string.wrong_way_feature_reminder_msg));
    // No onCancel override exists here, so the dismiss-labelled button keeps whatever the base
    // class does on cancel.
    setCancelText(getString(R.string.dismiss_btn_uppercase));
    setConfirmText(getString(R.string.settings_android_btn));
  }

  @Override
  public final void onDialogShown() {
    super.onDialogShown();
    // Remember that the reminder was shown so it is not shown again
    AppComponentHolder.wdwDialogPreferences().backgroundFeatureDialogShown().set(true);
    WdwTagger.tagBackgroundFeatureDialogShown();
  }

  @Override
  public final void onConfirm() {
    // Dismissal is requested first, then the settings screen is opened, and the click is tagged
    // only after both.
    requestDismiss();
    showFragment(WrongWaySettingsFragment2.class);
    WdwTagger.tagBackgroundFeatureSettingsClicked();
  }

}
