/*
 * Shows the point-of-interest categories handed to showPois in an auto-fitting grid, and opens a
 * category search when one is tapped. The SearchResult given to createArguments is kept in
 * searchResult and is passed, with the tapped PoiCategoryResult, to the navigator's
 * openCategorySearch. The adapter exists only between onViewCreated and view destruction. When the
 * category list is empty, an empty-state view appears whose button opens the store.
 */
package com.sysator.ui.near_by;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.location.SearchResult;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentCallbacks;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.layout_managers.GridAutofitLayoutManager;
import com.sysator.ui.common.lists.delegates.SingleDelegateAdapter;
import com.sysator.ui.common.lists.adapter_delegate.PoiCategoryAdapterDelegate;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.store.StoreFragment;
import com.sysator.util.Bundles;
import com.sysator.util.DisplayUtils;

import java.util.List;

@e.a.d_2(
        a = NearByFragment2.class
)
public class CategoriesFragment extends PresenterFragment<NearByFragment2> implements NearByFragment2.NearByView {

    /**
     * The "searchResult" key must match the one read back in onCreate.
     */
    public static Bundle createArguments(final SearchResult category) {
        return new Bundles.BundleBuilder()
                .putSerializable("searchResult", category)
                .bundle;
    }

    @BindView(R.id.category_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.no_maps)
    EmptyStateView noMapsView;

    private SingleDelegateAdapter<PoiCategoryResult> adapter;

    SearchResult searchResult;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The argument is read only on a fresh create; with saved state, searchResult is left as
        // it is.
        if (savedInstanceState == null) {
            searchResult = (SearchResult) getArguments().getSerializable("searchResult");
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new SingleDelegateAdapter<>(new PoiCategoryAdapterDelegate() {
            @Override
            public final void onCategoryClick(final PoiCategoryResult poiCategory) {
                // searchResult is read at click time, not when the delegate is built.
                CategoriesFragment.this.navigator.openCategorySearch(CategoriesFragment.this.searchResult, poiCategory);
            }
        });
        // Drops the adapter once the view goes away, then unregisters itself.
        addFragmentCallbacks(new FragmentCallbacks() {
            @Override
            public final void onViewDestroyed(final BaseFragment baseFragment) {
                adapter = null;
                CategoriesFragment.this.removeFragmentCallbacks(this);
            }
        });

        // Column width comes from 112 dp converted to pixels for the current display density.
        recyclerView.setLayoutManager(new GridAutofitLayoutManager(getContext(), DisplayUtils.dpToPxRounded(112.0F, getContext())));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        noMapsView.setEmptyStateBtnListener(this::openStoreFragment);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.categories_fragment;
    }

    private void openStoreFragment(View view) {
        openFragment(StoreFragment.class);
    }

    @Override
    public final void showPois(final List<PoiCategoryResult> pois) {
        adapter.setItems(pois);
        // An empty list still replaces the adapter's items, so stale categories go away while the
        // no-maps view appears.
        noMapsView.setVisibility(pois.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
