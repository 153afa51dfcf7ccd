/*
 * Connects DiscoverSearchFragment's bound fields to the views in its layout and wires the
 * clear-text button to onClearTextClick. The constructor assigns each field from source by its
 * layout id; unbind nulls target first, so a second call throws IllegalStateException, then nulls
 * every field and detaches the button.
 */
package com.sysator.ui.near_by;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;

public class DiscoverSearchFragment_ViewBinding implements Unbinder {
  private DiscoverSearchFragment target;

  /**
   * Kept so unbind can remove the click listener set on it in the constructor.
   */
  private View clearTextButton;

  public DiscoverSearchFragment_ViewBinding(final DiscoverSearchFragment target, View source) {
    this.target = target;

    target.recyclerView = butterknife.a.c_2.b(source, R.id.discover_search_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = butterknife.a.c_2.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyView = butterknife.a.c_2.b(source, R.id.categories_empty_view, "field 'emptyView'", EmptyStateView.class);
    target.noInternetEmptyView = butterknife.a.c_2.b(source, R.id.no_internet_empty_view, "field 'noInternetEmptyView'", EmptyStateView.class);
    target.searchEditLayout = butterknife.a.c_2.a(source, R.id.search_edit_layout, "field 'searchEditLayout'");
    target.searchBox = butterknife.a.c_2.b(source, R.id.search_box, "field 'searchBox'", EditText.class);
    target.textButtons = butterknife.a.c_2.b(source, R.id.text_buttons, "field 'textButtons'", ViewGroup.class);
    target.spinner = butterknife.a.c_2.b(source, R.id.spinner, "field 'spinner'", NSpinner.class);
    clearTextButton = butterknife.a.c_2.a(source, R.id.clear_text_btn, "method 'onClearTextClick'");
    // The listener calls the constructor's target parameter, not this.target, so nulling
    // this.target alone would not detach it from the fragment; unbind removes the listener for
    // that reason.
    clearTextButton.setOnClickListener(new butterknife.a.a_2() {
      @Override
      public final void a() {
        target.onClearTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    DiscoverSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.emptyView = null;
    target.noInternetEmptyView = null;
    target.searchEditLayout = null;
    target.searchBox = null;
    target.textButtons = null;
    target.spinner = null;

    // Removes the listener before dropping the reference, so a click after unbind no longer
    // reaches the fragment whose views are now null.
    clearTextButton.setOnClickListener(null);
    clearTextButton = null;
  }
}
