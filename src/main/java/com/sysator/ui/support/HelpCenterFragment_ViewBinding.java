/*
 * Binds HelpCenterFragment's view fields to views found by id in a source view, and wires the
 * clear-text button to onClearTextClick. The constructor fills every field. unbind nulls them
 * again and removes the click listener, and it can run only once per binding.
 */
package com.sysator.ui.support;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;

public class HelpCenterFragment_ViewBinding implements Unbinder {

    private HelpCenterFragment target;

    private View clearTextView;

    public HelpCenterFragment_ViewBinding(final HelpCenterFragment target, View source) {
        this.target = target;

        // Each lookup passes the id and a description naming the target field; most also pass the
        // expected class, but searchEditLayout takes a plain View.
        target.recyclerView = butterknife.a.c_2.b(source, R.id.recycler_view,
                "field 'recyclerView'", RecyclerView.class);
        target.toolbar = butterknife.a.c_2.b(source, R.id.toolbar,
                "field 'toolbar'", Toolbar.class);
        target.emptyView = butterknife.a.c_2.b(source,
                R.id.search_empty_view, "field 'emptyView'", EmptyStateView.class);
        target.structureEmptyView = butterknife.a.c_2.b(source,
                R.id.structure_empty_view, "field 'structureEmptyView'", EmptyStateView.class);
        target.noNetView = butterknife.a.c_2.b(source,
                R.id.no_net_view, "field 'noNetView'", EmptyStateView.class);
        target.searchEditLayout = butterknife.a.c_2.a(source,
                R.id.search_edit_layout, "field 'searchEditLayout'");
        target.searchBox = butterknife.a.c_2.b(source, R.id.search_box,
                "field 'searchBox'", EditText.class);
        target.textButtons = butterknife.a.c_2.b(source, R.id.text_buttons,
                "field 'textButtons'", ViewGroup.class);
        // searchSpinner is bound to R.id.spinner, while mainSpinner uses R.id.main_spinner.
        target.searchSpinner = butterknife.a.c_2.b(source, R.id.spinner,
                "field 'searchSpinner'", NSpinner.class);
        target.mainSpinner = butterknife.a.c_2.b(source, R.id.main_spinner,
                "field 'mainSpinner'", NSpinner.class);

        View view;

        view = butterknife.a.c_2.a(source, R.id.clear_text_btn,
                "method 'onClearTextClick'");
        // The button is kept in a field so unbind can detach its listener later.
        clearTextView = view;
        view.setOnClickListener(new butterknife.a.a_2() {
            @Override
            public final void a() {
                target.onClearTextClick();
            }
        });
    }

    @Override
    public void unbind() {
        HelpCenterFragment target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the other steps, so the binding counts as cleared even if a
        // later step fails.
        this.target = null;

        // Nulling the fields means the fragment holds no references to these views after unbind.
        target.recyclerView = null;
        target.toolbar = null;
        target.emptyView = null;
        target.structureEmptyView = null;
        target.noNetView = null;
        target.searchEditLayout = null;
        target.searchBox = null;
        target.textButtons = null;
        target.searchSpinner = null;
        target.mainSpinner = null;

        clearTextView.setOnClickListener(null);
        clearTextView = null;
    }
}
