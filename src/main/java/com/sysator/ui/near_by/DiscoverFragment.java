/*
 * Shows nearby places grouped by category around one origin place, as the view half of a
 * NearByDiscoverFragment presenter that it builds from its arguments. The caller passes the origin
 * through newArguments, and onCreate reads it back and installs the presenter provider.
 * onViewCreated builds the list, and the presenter then drives the screen through showState,
 * showResults and setFailed. Each category row either opens one result's details or pushes
 * DiscoverSearchFragment with that category's results and the same origin.
 */
package com.sysator.ui.near_by;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.places.base.DiscoverData;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.search.SearchService;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.lists.adapter_delegate.DiscoverAdapterDelegate;
import com.sysator.ui.common.lists.delegates.SingleDelegateAdapter;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;
import com.sysator.util.Bundles;

import java.util.ArrayList;
import java.util.List;

@e.a.d_2(a = NearByDiscoverFragment.class)
public class DiscoverFragment
    extends PresenterFragment<NearByDiscoverFragment>
    implements NearByDiscoverFragment.DiscoverView {

    @BindView RecyclerView recyclerView;
    @BindView View emptyStateContainer;
    @BindView EmptyStateView emptyStateView;
    @BindView View noNetContainer;
    @BindView NSpinner spinner;

    private SingleDelegateAdapter<DiscoverAdapterDelegate.Item> adapter;

    /**
     * Origin place read from the arguments in onCreate; the presenter is built from it, and every
     * "more" listener forwards it to the search screen.
     */
    private SearchResult searchResult;

    public DiscoverFragment() {}

    public static Bundle newArguments(final SearchResult searchResult) {
        return new Bundles.BundleBuilder()
            .put("searchResult", searchResult)
            .bundle;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        // Must run before the presenter is created, since createPresenter reads this field;
        // getArguments() is assumed non-null, so the fragment has to be created with newArguments.
        searchResult = ((SearchResult) getArguments().getSerializable("searchResult"));
        setPresenterProvider(() -> createPresenter());
        super.onCreate(savedInstanceState);
    }

    private NearByDiscoverFragment createPresenter() {
        return new NearByDiscoverFragment(searchResult);
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new adapter is made each time the view is created, so rows set on an earlier view's
        // adapter do not carry over until the presenter calls showResults again.
        adapter = new SingleDelegateAdapter<>(
            new DiscoverAdapterDelegate(
                imageLoader,
                distanceFormatter,
                isTablet()));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override public final int getLayoutId() {
        return R.layout.discover_fragment;
    }

    @Override
    public final void showState(final NearByDiscoverFragment.DiscoverState state) {
        // Each state sets all three containers, so the outcome never depends on the previous
        // state; NO_NET and NO_RESULTS also send a tagging event on every call, so repeated calls
        // tag again.
        switch (state) {
            case OK:
                emptyStateContainer.setVisibility(View.GONE);
                emptyStateView.setVisibility(View.GONE);
                noNetContainer.setVisibility(View.GONE);
                break;
            case NO_NET:
                emptyStateContainer.setVisibility(View.GONE);
                emptyStateView.setVisibility(View.GONE);
                noNetContainer.setVisibility(View.VISIBLE);
                taggingService.tagNoNetwork();
                break;
            case NO_RESULTS:
                emptyStateContainer.setVisibility(View.VISIBLE);
                emptyStateView.setVisibility(View.VISIBLE);
                noNetContainer.setVisibility(View.GONE);
                taggingService.tagNoResults();
                break;
        }
    }

    /**
     * Builds one adapter item per category in input order, e.g. three categories give three rows,
     * each with its own listener bound to that category's data.
     */
    @Override public final void showResults(final List<SearchService.SearchCategoryData> results) {
        final SingleDelegateAdapter<DiscoverAdapterDelegate.Item> currentAdapter
            = this.adapter;

        final List<DiscoverAdapterDelegate.Item> adapterItems = new ArrayList<>(results.size());

        // Read once so every listener made in this call forwards the same origin to the search
        // screen.
        final SearchResult originSearchResult = this.searchResult;
        for (final SearchService.SearchCategoryData searchCategoryData : results) {
            final DiscoverData discoverData = searchCategoryData.discoverData;
            final List<SearchResult> searchResults = searchCategoryData.results;
            adapterItems.add(new DiscoverAdapterDelegate.Item(
                discoverData,
                searchResults,
                new DiscoverAdapterDelegate.Listener() {
                    // Here searchResult is the tapped result, which hides the origin field of the
                    // same name.
                    @Override
                    public final void onResultClick(final SearchResult searchResult) {
                        taggingService.tagDiscoverResultClick(discoverData.tagId);
                        navigator.showDetails(searchResult, FragmentNavigator.ShowMode.ON_TOP);
                    }

                    @Override public final void onMoreClick() {
                        taggingService.tagDiscoverMoreClick(discoverData.tagId);
                        // searchResults is copied into an ArrayList because
                        // DiscoverSearchFragment.newArguments takes that type; the copy holds the
                        // category's full result list.
                        show(
                            DiscoverSearchFragment.class,
                            DiscoverSearchFragment.newArguments(
                                discoverData,
                                new ArrayList<>(searchResults),
                                originSearchResult),
                            FragmentNavigator.ShowMode.ON_TOP);
                    }
                }));
        }
        currentAdapter.setItems(adapterItems);
    }

    @Override public final void setFailed(final boolean failed) {
        spinner.setVisibility(failed ? View.VISIBLE : View.GONE);
    }
}
