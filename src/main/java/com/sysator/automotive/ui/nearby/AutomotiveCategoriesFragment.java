/*
 * Shows a grid of point-of-interest categories for one search result and, when a category is
 * tapped, asks the navigator to open a category search for that result and category. The search
 * result travels in the fragment arguments built by createArguments and is read back in onCreate.
 * onViewCreated first builds an empty grid adapter, then requests the full category list from the
 * search provider and replaces the adapter's items whenever the list arrives, so the grid is empty
 * until then.
 */
package com.sysator.automotive.ui.nearby;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.automotive.ui.common.lists.adapter_delegate.AutomotivePoiCategoryAdapterDelegate;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.location.SearchResult;
import com.sysator.cor3sdk.objects.search.SearchService;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.lists.delegates.SingleDelegateAdapter;
import com.sysator.util.Bundles;
import com.sysator.f.flow.RxConversions;
import com.sysator.f.flow.RxSchedulers;

import java.util.List;

import rx.functions.Action1;
import rx.internal.a.bf;

public class AutomotiveCategoriesFragment extends BaseFragment {

    /**
     * Stores the search result under the "searchResult" key, which onCreate reads back; the two
     * keys must stay identical.
     */
    public static Bundle createArguments(SearchResult searchResult) {
        return new Bundles.BundleBuilder()
                .put("searchResult", searchResult)
                .bundle;
    }

    private SearchResult searchResult;

    @BindView
    RecyclerView recyclerView;

    @Override
    public final int getLayoutResId() {
        return R.layout.automotive_categories_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here, so the fragment has to be created with
        // createArguments; without the key, searchResult stays null and that null reaches
        // openCategorySearch on a click.
        this.searchResult = (SearchResult) getArguments().getSerializable("searchResult");
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SingleDelegateAdapter<PoiCategoryResult> adapter = new SingleDelegateAdapter<PoiCategoryResult>(
                new AutomotivePoiCategoryAdapterDelegate() {
                    @Override
                    public final void onItemClick(PoiCategoryResult category) {
                        // Uses the searchResult captured in onCreate, so every tile opens a search
                        // for the same result.
                        AutomotiveCategoriesFragment.this.navigator.openCategorySearch(
                                AutomotiveCategoriesFragment.this.searchResult, category);
                    }
                });
        // Three columns in landscape and two in portrait. The count is chosen only when the view
        // is created, so it changes only when the view is rebuilt.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), isLandscape() ? 3 : 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // A null first argument with VisibilityFilter.ALL asks for every category. The chain goes
        // through the main-thread scheduler and bindToLifecycle before the callback below receives
        // the list.
        RxConversions.toObservable(searchProvider.getPoiCategories(null, SearchService.VisibilityFilter.ALL))
                .a(bf.a())
                .a(RxSchedulers.mainThread())
                .a(bindToLifecycle())
                .c(new Action1<List<PoiCategoryResult>>() {
                    @Override
                    public final void call(List<PoiCategoryResult> categories) {
                        adapter.setItems(categories);
                    }
                });
    }
}
