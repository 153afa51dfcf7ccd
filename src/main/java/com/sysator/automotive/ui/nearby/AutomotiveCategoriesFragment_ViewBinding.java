/*
 * Connects AutomotiveCategoriesFragment to its inflated layout: the constructor looks up the
 * required recycler_view and stores it in the fragment's recyclerView field, and unbind clears
 * that field again.
 */
package com.sysator.automotive.ui.nearby;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;

public class AutomotiveCategoriesFragment_ViewBinding implements Unbinder {
  private AutomotiveCategoriesFragment target;

  @UiThread
  public AutomotiveCategoriesFragment_ViewBinding(AutomotiveCategoriesFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AutomotiveCategoriesFragment target = this.target;
    // unbind works only once, because target is nulled below; a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
