/*
 * Connects DiscoverFragment's bound fields to the views in its layout and clears them again. The
 * constructor assigns each field from source by its layout id, passing a string that names the
 * field. unbind nulls target first, so a second call throws IllegalStateException, then nulls
 * every field so the fragment no longer holds the views.
 */
package com.sysator.ui.near_by;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;

public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.a.c_2.b(source, R.id.discovery_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyStateContainer = butterknife.a.c_2.a(source, R.id.empty_state_container, "field 'emptyStateContainer'");
    target.emptyStateView = butterknife.a.c_2.b(source, R.id.empty_state_view, "field 'emptyStateView'", EmptyStateView.class);
    target.noNetContainer = butterknife.a.c_2.a(source, R.id.no_net_container, "field 'noNetContainer'");
    target.spinner = butterknife.a.c_2.b(source, R.id.spinner, "field 'spinner'", NSpinner.class);
  }

  @Override
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyStateContainer = null;
    target.emptyStateView = null;
    target.noNetContainer = null;
    target.spinner = null;
  }
}
