/*
 * A cancelable dialog that lists an "all" row followed by each subcategory, with the current
 * selection drawn in the primary colour. It receives the categories and the selected category as
 * arguments built by createArguments. A tap writes the choice into a result bundle under
 * "resultCategory" and then asks for the dialog to be dismissed; the "all" row writes null.
 */
package com.sysator.automotive.ui.nearby;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.fragments.AutomotiveAbstractDialog;
import com.sysator.automotive.ui.common.lists.adapter_delegate.AutomotiveCategoryFilterAdapterDelegate;
import com.sysator.automotive.ui.common.lists.adapter_delegate.AutomotiveCategoryFilterAdapterDelegate.FilterItem;
import com.sysator.automotive.ui.common.views.AutomotiveRecyclerView;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.ui.common.lists.decorations.DividerDecoration;
import com.sysator.ui.common.lists.decorations.ItemDecoration;
import com.sysator.ui.common.lists.delegates.SingleDelegateAdapter;
import com.sysator.util.Bundles;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AutomotiveCategorySelectionDialog extends AutomotiveAbstractDialog {

    /**
     * The list type is ArrayList so that it can be stored as a Serializable. The keys must match
     * the reads in onCreate.
     */
    public static Bundle createArguments(
            ArrayList<PoiCategoryResult> categories,
            PoiCategoryResult selectedCategory
    ) {
        return new Bundles.BundleBuilder()
                .put("cor3PoiCategories", categories)
                .put("selectedPoiCategory", selectedCategory)
                .bundle;
    }

    private ArrayList<PoiCategoryResult> categories;
    private PoiCategoryResult selectedCategory;

    @BindView
    AutomotiveRecyclerView recyclerView;

    @Override
    public final boolean isDismissible() {
        return true;
    }

    @Override
    public final int getDialogLayoutId() {
        return R.layout.automotive_category_search_dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast; the value must have been stored by createArguments.
        categories = (ArrayList<PoiCategoryResult>) getArguments().getSerializable("cor3PoiCategories");
        selectedCategory = (PoiCategoryResult) getArguments().getSerializable("selectedPoiCategory");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String cancelLabel = getString(R.string.cancel_btn_uppercase);
        // Only a cancel button is offered; a choice is made by tapping a row.
        setupButtons(buttonContainer, Collections.singletonList(
                new ButtonItem(cancelLabel)
        ));

        final SingleDelegateAdapter<FilterItem> adapter = new SingleDelegateAdapter<FilterItem>(
                new AutomotiveCategoryFilterAdapterDelegate()
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final int dividerColor = ViewUtils.getThemeColor(getContext(), R.attr.automotive_modal_divider_color);
        final int dividerHeight = DisplayUtils.dpToPxRounded(1.0F, getContext());
        final DividerDecoration divider = new DividerDecoration(dividerColor, dividerHeight);
        ItemDecoration.Builder builder = new ItemDecoration.Builder(adapter, divider);
        // includeLast is set so the decoration also covers the last row.
        builder.includeLast = true;
        ItemDecoration decoration = builder.build();
        recyclerView.addItemDecoration(decoration);

        List<FilterItem> items = new ArrayList<FilterItem>();

        // The "all" row always comes first. selectedCategory must be non-null here, because isAll
        // is read without a null check.
        items.add(new FilterItem(
                getString(R.string.places_filter_all_lbl),
                selectedCategory.isAll ? ViewUtils.getThemeColor(getContext(), R.attr.automotive_modal_primary_color) : null,
                this::onAllClick)
        );

        // A row gets the primary colour when its id equals the selected category's id, and null
        // otherwise; at most the matching ids are coloured.
        for (final PoiCategoryResult category : categories) {
            items.add(new FilterItem(
                    category.getName(),
                    TextUtils.equals(category.getId(), selectedCategory.getId())
                            ? ViewUtils.getThemeColor(getContext(), R.attr.automotive_modal_primary_color) : null,
                    c -> onCategoryClick(category, c)));
        }
        adapter.setItems(items);
    }

    private void onAllClick(View v) {
        // Puts the key with a null value instead of leaving it out, so the receiver's containsKey
        // check passes and the null is taken to mean all categories.
        setResult(new Bundles.BundleBuilder().put("resultCategory", (Serializable) null).bundle);
        requestDismiss();
    }

    private void onCategoryClick(PoiCategoryResult category, View v) {
        setResult(new Bundles.BundleBuilder().put("resultCategory", category).bundle);
        requestDismiss();
    }

    @Override
    public void onDestroyView() {
        // Only calls the superclass.
        super.onDestroyView();
    }

}
