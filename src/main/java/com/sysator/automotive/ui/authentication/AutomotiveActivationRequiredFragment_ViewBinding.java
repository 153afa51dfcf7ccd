/*
 * Wires AutomotiveActivationRequiredFragment to its layout. The constructor looks up the image and
 * the button in the given root view, stores the image on the fragment and routes button clicks to
 * onEnterCodeClicked, and unbind undoes all of it.
 */
package com.sysator.automotive.ui.authentication;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public final class AutomotiveActivationRequiredFragment_ViewBinding implements Unbinder {
  private AutomotiveActivationRequiredFragment target;

  private View enterCodeView;

  public AutomotiveActivationRequiredFragment_ViewBinding(
      final AutomotiveActivationRequiredFragment target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.ar_image, "field 'image'", ImageView.class);
    // The button is kept in enterCodeView only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ar_button, "method 'onEnterCodeClicked'");
    enterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AutomotiveActivationRequiredFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call fail with the exception above.
    this.target = null;

    target.image = null;

    enterCodeView.setOnClickListener(null);
    enterCodeView = null;
  }
}
