/*
 * Binds the six views of AutomotiveTokenVerifyFragment from the root view passed in and clears
 * them on unbind. No click listeners are set here, because the fragment assigns the button's
 * listener itself in showProgress.
 */
package com.sysator.automotive.ui.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public final class AutomotiveTokenVerifyFragment_ViewBinding implements Unbinder {
  private AutomotiveTokenVerifyFragment target;

  public AutomotiveTokenVerifyFragment_ViewBinding(AutomotiveTokenVerifyFragment target,
      View source) {
    this.target = target;

    // waitingLayout and waitingButton are kept as plain View with no cast, since the fragment only
    // changes their visibility.
    target.waitingLayout = Utils.findRequiredView(source, R.id.atv_waiting, "field 'waitingLayout'");
    target.icon = Utils.findRequiredViewAsType(source, R.id.atv_image, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.atv_message, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.atv_secondary_text, "field 'subtitle'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.atv_button, "field 'button'", Button.class);
    target.waitingButton = Utils.findRequiredView(source, R.id.atv_loading_map, "field 'waitingButton'");
  }

  @Override
  public void unbind() {
    AutomotiveTokenVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws. All fields are nulled afterwards, so the
    // fragment must not touch its views until it is bound again.
    this.target = null;

    target.waitingLayout = null;
    target.icon = null;
    target.title = null;
    target.subtitle = null;
    target.button = null;
    target.waitingButton = null;
  }
}
