/*
 * Wires clicks on the btnDismiss view to WdwDialogFragment.dismissClicked and removes that wiring
 * in unbind. Only a method is bound; no field of the fragment is touched.
 */
package com.sysator.ui.wdw;

import android.view.View;

import butterknife.Unbinder;

import com.melvolor.karta.gps.es.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class WdwDialogFragment_ViewBinding implements Unbinder {
  private WdwDialogFragment target;

  private View view;

  public WdwDialogFragment_ViewBinding(final WdwDialogFragment target, View source) {
    this.target = target;

    View view;
    // Throws if btnDismiss is not in source; the quoted text names the method in that error.
    view = Utils.findRequiredView(source, R.id.btnDismiss, "method 'dismissClicked'");
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dismissClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    WdwDialogFragment target = this.target;
    // Guards against unbinding twice, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Removing the listener drops the anonymous class that holds the fragment, so clicks after
    // unbind reach nothing.
    view.setOnClickListener(null);
    view = null;
  }
}
