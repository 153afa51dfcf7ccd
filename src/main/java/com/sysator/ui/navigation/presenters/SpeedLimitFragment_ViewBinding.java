package com.sysator.ui.navigation.presenters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

/**
 * Binds the container as a plain View and the text as a TextView; both ids are required. unbind
 * sets both fields to null, which animateSpeedLimitVisible checks for, and a second unbind throws.
 */
public class SpeedLimitFragment_ViewBinding implements Unbinder {
  private SpeedLimitFragment target;

  public SpeedLimitFragment_ViewBinding(SpeedLimitFragment target, View source) {
    this.target = target;

    target.speedLimitContainer = Utils.findRequiredView(source, R.id.speed_limit, "field 'speedLimitContainer'");
    target.speedLimitText = Utils.findRequiredViewAsType(source, R.id.speed_limit_text, "field 'speedLimitText'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeedLimitFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedLimitContainer = null;
    target.speedLimitText = null;
  }
}
