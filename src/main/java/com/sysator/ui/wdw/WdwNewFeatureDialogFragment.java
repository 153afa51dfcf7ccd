/*
 * Shows a one-time info dialog announcing the wrong-way feature, using the same dialog_message
 * layout as the background reminder. onViewCreated sets the image, title, message, an OK cancel
 * label and a manage confirm label. onDialogShown records a preference flag and tags the display.
 * Confirm leads to WrongWaySettingsFragment2.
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

public final class WdwNewFeatureDialogFragment extends NDialogFragment {

  @BindView
  public TextView message;

  @Override
  public final int getContentLayoutRes() {
    return R.layout.dialog_message;
  }

  @Override
  public final TaggingValues.ElementKey getTaggingScreen() {
    return TaggingValues.ElementKey.WDW_FEATURE;
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The base class draws the image, title and button labels; the message body alone goes into
    // the bound TextView.
    showImage(R.drawable.inapp_wdw);
    setTitle(getString(R.string.wrong_way_feature_info_title));
    message.setText(getString(R.string.wrong_way_feature_info_msg));
    // With no cancel override, OK falls back to the base class cancel handling.
    setCancelText(getString(R.string.ok_btn_uppercase));
    setConfirmText(getString(R.string.manage_btn_uppercase));
  }

  @Override
  public final void onDialogShown() {
    super.onDialogShown();
    // Remember that the info dialog was shown so it is not shown again
    AppComponentHolder.wdwDialogPreferences().newFeatureDialogShown().set(true);
    WdwTagger.tagNewFeatureDialogShown();
  }

  @Override
  public final void onConfirm() {
    // The dialog asks to close before the settings fragment is shown, and the tag for the manage
    // click comes last.
    requestDismiss();
    showFragment(WrongWaySettingsFragment2.class);
    WdwTagger.tagNewFeatureManageClicked();
  }

}
