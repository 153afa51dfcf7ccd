package com.sysator.ui.navigation.presenters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

/**
 * Wires the three view fields of SkipPointButtonFragment to views found in source, and clears them
 * again on unbind. Each lookup is required, so a layout that lacks one of the ids fails at binding
 * time with the field name in the message.
 */
public class SkipPointButtonFragment_ViewBinding implements Unbinder {
  private SkipPointButtonFragment target;

  public SkipPointButtonFragment_ViewBinding(SkipPointButtonFragment target, View source) {
    this.target = target;

    target.buttonImage = Utils.findRequiredViewAsType(source, R.id.skip_point_image, "field 'buttonImage'", ImageView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.skip_point_text, "field 'buttonText'", TextView.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.stop_navigation_container, "field 'buttonContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    SkipPointButtonFragment target = this.target;
    // unbind works only once: target is set to null here, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buttonImage = null;
    target.buttonText = null;
    target.buttonContainer = null;
  }
}
