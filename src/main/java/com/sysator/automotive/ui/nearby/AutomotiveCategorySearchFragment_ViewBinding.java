/*
 * Connects AutomotiveCategorySearchFragment to its inflated layout. The constructor looks up each
 * required view, stores it in the matching fragment field, and attaches click listeners that call
 * onFilterClick, onShowSearchClick and onClearTextClick. The three clickable views are also kept
 * here, so that unbind can detach their listeners after clearing the fragment's fields.
 */
package com.sysator.automotive.ui.nearby;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.views.AutomotiveEmptyStateView;
import com.sysator.automotive.ui.common.views.AutomotiveToolbar;

public class AutomotiveCategorySearchFragment_ViewBinding implements Unbinder {
  private AutomotiveCategorySearchFragment target;

  private View filterClickView;

  private View searchButton;

  private View clearTextButton;


  @UiThread
  public AutomotiveCategorySearchFragment_ViewBinding(final AutomotiveCategorySearchFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails at once, naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", AutomotiveToolbar.class);
    target.titleContainer = Utils.findRequiredView(source, R.id.title_container, "field 'titleContainer'");
    target.title = Utils.findRequiredViewAsType(source, R.id.actionbar_title_text, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.actionbar_subtitle_text, "field 'subtitle'", TextView.class);
    target.searchEditLayout = Utils.findRequiredView(source, R.id.search_edit_layout, "field 'searchEditLayout'");
    target.spinner = Utils.findRequiredView(source, R.id.waiting_spinner, "field 'spinner'");
    target.searchFilterLayout = Utils.findRequiredView(source, R.id.search_filter_layout, "field 'searchFilterLayout'");

    View view;
    // filter_btn is both a field and a click target, so it is stored in the fragment and also kept
    // locally for unbind.
    view = Utils.findRequiredView(source, R.id.filter_btn, "field 'filterBtn' and method 'onFilterClick'");
    target.filterBtn = view;
    filterClickView = view;
    // Each listener is a ButterKnife DebouncingOnClickListener whose override calls the matching
    // fragment handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onFilterClick();
      }
    });

    target.noResultsContainer = Utils.findRequiredView(source, R.id.empty_view_container, "field 'noResultsContainer'");
    target.noResultsView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'noResultsView'", AutomotiveEmptyStateView.class);

    // search_btn and clear_text_btn have no field in the fragment; they are only kept here so
    // their listeners can be removed.
    view = Utils.findRequiredView(source, R.id.search_btn, "method 'onShowSearchClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onShowSearchClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.clear_text_btn, "method 'onClearTextClick'");
    clearTextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onClearTextClick();
      }
    });
  }

  @Override
  public void unbind() {
    AutomotiveCategorySearchFragment target = this.target;
    // unbind works only once; target is nulled below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.titleContainer = null;
    target.title = null;
    target.subtitle = null;
    target.searchEditLayout = null;
    target.spinner = null;
    target.searchFilterLayout = null;
    target.filterBtn = null;
    target.noResultsContainer = null;
    target.noResultsView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // fragment's handlers.
    filterClickView.setOnClickListener(null);
    filterClickView = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
    clearTextButton.setOnClickListener(null);
    clearTextButton = null;
  }
}
