/*
 * Handles the success screen's button: it marks the fragment as waiting, swaps the button for the
 * waiting indicator, then lets the startup flow proceed.
 */
package com.sysator.automotive.ui.authentication;

import android.view.View;

final class WaitingClickListener implements View.OnClickListener {
  final AutomotiveTokenVerifyFragment fragment;

  @Override
  public final void onClick(View v) {
      fragment.isWaiting = true;
      AutomotiveTokenVerifyFragment.refreshButtons(fragment);
      fragment.getPresenter().startupFlowController.runStartup();
  }

WaitingClickListener(AutomotiveTokenVerifyFragment fragment) {
      this.fragment = fragment;
}
}
