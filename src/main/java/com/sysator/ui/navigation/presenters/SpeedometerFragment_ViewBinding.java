package com.sysator.ui.navigation.presenters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

/**
 * Looks up the speed text, the units text and the gauge image in source. Each is required and must
 * have its expected type, so a layout that misses an id or uses another view class fails when
 * binding. unbind clears the three fields and may be called only once; a second call throws
 * IllegalStateException.
 */
public class SpeedometerFragment_ViewBinding implements Unbinder {
  private SpeedometerFragment target;

  public SpeedometerFragment_ViewBinding(SpeedometerFragment target, View source) {
    this.target = target;

    target.speedText = Utils.findRequiredViewAsType(source, R.id.speedometer_speed_text, "field 'speedText'", TextView.class);
    target.speedUnitsText = Utils.findRequiredViewAsType(source, R.id.speedometer_units_text, "field 'speedUnitsText'", TextView.class);
    target.speedometerImage = Utils.findRequiredViewAsType(source, R.id.speedometer_background, "field 'speedometerImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpeedometerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.speedText = null;
    target.speedUnitsText = null;
    target.speedometerImage = null;
  }
}
