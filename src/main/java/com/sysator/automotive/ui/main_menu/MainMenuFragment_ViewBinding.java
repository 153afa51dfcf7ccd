/*
 * Binds the back button, pager and logo of a MainMenuFragment and wires the back and close buttons
 * to the fragment's click handlers. Both clickable views are also kept here so unbind can detach
 * their listeners. Unbinding clears the fragment fields and the stored views together, and
 * unbinding a second time throws.
 */
package com.sysator.automotive.ui.main_menu;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public final class MainMenuFragment_ViewBinding implements Unbinder {
  private MainMenuFragment target;
  /**
   * Kept only so unbind can remove the listener; the fragment's own field is cleared separately.
   */
  private View btnMenuBackView;
  private View btnMenuCloseView;

  public MainMenuFragment_ViewBinding(final MainMenuFragment target, View source) {
    this.target = target;
    View view = Utils.findRequiredView(source, R.id.btn_menu_back, "field 'btnMenuBack' and method 'onBackClicked'");
    target.btnMenuBack = view;
    btnMenuBackView = view;
    // A debouncing listener drops further clicks until the pending one has been handled, so a
    // rapid double tap runs onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onBackClicked();
      }
    });
    target.pager = Utils.findRequiredViewAsType(source, R.id.automotive_mainmenu_slider_pager, "field 'pager'", ViewPager.class);
    target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'logoImg'", ImageView.class);
    // The close button has no field on the fragment, so this binding is the only holder of the
    // view.
    View view2 = Utils.findRequiredView(source, R.id.btn_menu_close, "method 'onCloseClicked'");
    btnMenuCloseView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    MainMenuFragment target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.btnMenuBack = null;
    target.pager = null;
    target.logoImg = null;
    // Removing the listeners stops the views from calling into the fragment after it has been
    // unbound.
    btnMenuBackView.setOnClickListener(null);
    btnMenuBackView = null;
    btnMenuCloseView.setOnClickListener(null);
    btnMenuCloseView = null;
  }
}
