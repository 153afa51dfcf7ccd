/*
 * Binds WdwButtonFragment's wdwButton field and its click handler to an inflated view, and undoes
 * both in unbind. The source hierarchy must contain R.id.wdw_button, and unbind may run only once.
 */
package com.sysator.ui.wdw;

import android.view.View;

import butterknife.Unbinder;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.WdwFloatingSquaredButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class WdwButtonFragment_ViewBinding implements Unbinder {
  private WdwButtonFragment target;

  private View view;

  public WdwButtonFragment_ViewBinding(final WdwButtonFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent; the quoted text names the field and method for
    // that failure message.
    view = Utils.findRequiredView(source, R.id.wdw_button, "field 'wdwButton' and method 'wdwButtonClicked'");
    // The cast fails unless the found view is a WdwFloatingSquaredButton.
    target.wdwButton = Utils.castView(view, R.id.wdw_button, "field 'wdwButton'", WdwFloatingSquaredButton.class);
    // Stored in the field, not just the local of the same name, so unbind can remove the listener
    // later.
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a() {
        target.wdwButtonClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    WdwButtonFragment target = this.target;
    // A second unbind throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wdwButton = null;

    view.setOnClickListener(null);
    view = null;
  }
}
