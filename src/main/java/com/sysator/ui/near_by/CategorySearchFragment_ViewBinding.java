/*
 * Wires CategorySearchFragment's seven views and its clear-text button from the inflated layout.
 * Each required lookup fails if its id is absent, and clicks on clear_text_btn go through a
 * DebouncingOnClickListener to onClearTextClick. unbind drops the target first, so a second call
 * throws; it then nulls the view fields and detaches the click listener.
 */
package com.sysator.ui.near_by;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;

public class CategorySearchFragment_ViewBinding implements Unbinder {
  private CategorySearchFragment target;

  /**
   * Held so unbind can remove the click listener set on it.
   */
  private View viewClearTextBtn;

  public CategorySearchFragment_ViewBinding(final CategorySearchFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.categories_empty_view, "field 'emptyView'", EmptyStateView.class);
    // searchEditLayout is declared as a plain View, so no cast is needed.
    target.searchEditLayout = Utils.findRequiredView(source, R.id.search_edit_layout, "field 'searchEditLayout'");
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", EditText.class);
    target.textButtons = Utils.findRequiredViewAsType(source, R.id.text_buttons, "field 'textButtons'", ViewGroup.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", NSpinner.class);
    viewClearTextBtn = Utils.findRequiredView(source, R.id.clear_text_btn, "method 'onClearTextClick'");
    viewClearTextBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void a() {
        target.onClearTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    CategorySearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.emptyView = null;
    target.searchEditLayout = null;
    target.searchBox = null;
    target.textButtons = null;
    target.spinner = null;

    // Detaching the listener stops it from calling onClearTextClick on a fragment whose views are
    // already cleared.
    viewClearTextBtn.setOnClickListener(null);
    viewClearTextBtn = null;
  }
}
