/*
 * Shows a startup failure screen with a retry button, a waiting view and a no-connection image.
 * Injection in onAttach must come before onViewCreated, because updateViews reads the icon from
 * presenter. A retry click sets the retrying flag, swaps the button for the waiting view and calls
 * appStartup.runStartup(). Back press finishes the hosting activity.
 */
package com.sysator.automotive.ui.startup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.automotive.ui.illustrations.AutomotiveIcons;
import com.sysator.ui.common.fragments.BaseFragment;

import javax.inject.Inject;

public final class AutomotiveStartupErrorFragment extends BaseFragment {

   @Inject public AutomotiveIcons presenter;

   @BindView public Button button;
   @BindView public View waitingButton;
   @BindView public ImageView noConnectionImage;

   /**
    * Once true, later clicks on retry are ignored, so retry() runs at most once while it stays
    * set.
    */
   boolean retrying;

   @Override
   public int getLayoutResId() {
      return R.layout.automotive_startup_error_layout;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      Application.getAppComponent().inject(this);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      updateViews();
   }

   @Override
   public boolean onBackPressed() {
      requireActivity().finish();
      return false;
   }

   /**
    * The button and waitingButton always get opposite visibility, so only one of them shows at a
    * time.
    */
   private void updateViews() {
      button.setVisibility(retrying ? View.GONE : View.VISIBLE);
      waitingButton.setVisibility(retrying ? View.VISIBLE : View.GONE);
      noConnectionImage.setImageResource(presenter.mapNoConnectionIllustration());
   }

   @OnClick
   public void onRetryClicked() {
      if (!retrying) {
         retrying = true;
         updateViews();
         appStartup.runStartup();
      }
   }
}
