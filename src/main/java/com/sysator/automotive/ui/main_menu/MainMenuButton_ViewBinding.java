/*
 * Fills the four view fields of a MainMenuButton from its inflated layout and later clears them
 * again. It holds the target between binding and unbinding, and that stored reference doubles as
 * the guard against unbinding twice.
 */
package com.sysator.automotive.ui.main_menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public final class MainMenuButton_ViewBinding implements Unbinder {
  private MainMenuButton target;

  /**
   * Each lookup throws if the id is missing from the view tree or, where a type is given, if the
   * view has a different class. A binding never leaves a field null.
   */
  public MainMenuButton_ViewBinding(MainMenuButton target, View view) {
    this.target = target;
    target.btnIcon = Utils.findRequiredViewAsType(view, R.id.btn_icon, "field 'btnIcon'", ImageView.class);
    target.btnIconSelector = Utils.findRequiredViewAsType(view, R.id.btn_icon_selector, "field 'btnIconSelector'", ImageView.class);
    target.btnUpdatesDot = Utils.findRequiredView(view, R.id.btn_updates_dot, "field 'btnUpdatesDot'");
    target.btnText = Utils.findRequiredViewAsType(view, R.id.btn_text, "field 'btnText'", TextView.class);
  }
  
  @Override
  public final void unbind() {
    MainMenuButton target = this.target;
    // A second unbind lands here because target was set to null on the first call.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.btnIcon = null;
    target.btnIconSelector = null;
    target.btnUpdatesDot = null;
    target.btnText = null;
  }
}
