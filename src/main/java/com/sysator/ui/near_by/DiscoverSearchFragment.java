/*
 * Lists the results of one discover category in a grid and lets the user filter them by typing a
 * query, as the view of a NearBySearchFragment presenter. The category, its starting results and
 * the origin place come in through newArguments and are handed to the presenter in onCreate. In
 * onViewCreated, text changes in searchBox update the query field and feed querySubject, whose
 * values reach the presenter through search and also decide whether the text buttons show. The
 * presenter answers through showState, showResults and setFailed, and a tapped result opens its
 * details on top.
 */
package com.sysator.ui.near_by;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.places.base.DiscoverData;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.lists.adapter_delegate.SearchAdapterDelegate;
import com.sysator.ui.common.lists.decoration.GridSpacingDecoration;
import com.sysator.ui.common.lists.delegates.SingleDelegateAdapter;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;
import com.sysator.util.Bundles;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.internal.a.ai;
import rx.internal.a.ar;

@e.a.d_2(a = NearBySearchFragment.class)
public class DiscoverSearchFragment
    extends PresenterFragment<NearBySearchFragment>
    implements NearBySearchFragment.SearchView {

    @BindView RecyclerView recyclerView;

    @BindView Toolbar toolbar;
    @BindView EmptyStateView emptyView;
    @BindView EmptyStateView noInternetEmptyView;
    @BindView View searchEditLayout;
    @BindView EditText searchBox;
    @BindView ViewGroup textButtons;
    @BindView NSpinner spinner;

    private SingleDelegateAdapter<SearchAdapterDelegate.Item> adapter;

    /**
     * Last text seen in searchBox, kept on the fragment so a recreated view can restore the box
     * and build querySubject from it.
     */
    String query = "";

    /**
     * Recreated in every onViewCreated; the clear button also passes an empty string into it
     * directly.
     */
    private rx.h.a_2<String> querySubject;

    /**
     * Whether the search layout is open; it outlives the view and drives both the layout's
     * visibility in onViewCreated and whether the search menu item shows.
     */
    boolean isSearchBoxVisible = false;

    private DiscoverData discoverData;
    private SearchResult originSearchResult;
    private ArrayList<SearchResult> searchResults;

    public DiscoverSearchFragment() {}

    @Override public final TaggingValues.ElementKey getTaggingSection() {
        return TaggingValues.ElementKey.NEARBY_SUGGESTIONS_SELECTED_SECTION;
    }

    public static Bundle newArguments(
            final DiscoverData discoverData,
            final ArrayList<SearchResult> searchResults,
            final SearchResult originSearchResult) {
        return new Bundles.BundleBuilder()
            .put("discoverData", discoverData)
            .put("searchResults", searchResults)
            .put("originSearchResult", originSearchResult)
            .bundle;
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        discoverData = ((DiscoverData) getArguments().getSerializable("discoverData"));
        originSearchResult =
            ((SearchResult) getArguments().getSerializable("originSearchResult"));
        // The unchecked cast matches the ArrayList type that newArguments takes for this key.
        searchResults = ((ArrayList<SearchResult>) getArguments().getSerializable("searchResults"));
        // Set after all three fields are read, because createPresenter passes them to the
        // presenter.
        setPresenterProvider(() -> createPresenter());
        super.onCreate(savedInstanceState);
    }

    private NearBySearchFragment createPresenter() {
        return new NearBySearchFragment(discoverData, originSearchResult, searchResults);
    }

    @Override public final int getLayoutId() {
        return R.layout.discover_search_fragment;
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setNavigationOnClickListener(view1 -> onNavigationClick(view1));

        // Restores the open or closed search layout from the flag when the view is recreated.
        searchEditLayout.setVisibility(isSearchBoxVisible ? View.VISIBLE : View.GONE);
        if (isSearchBoxVisible) {
            setKeyboardVisible(searchBox, false);
        }
        final AppCompatActivity activity = ((AppCompatActivity) getActivity());
        activity.setSupportActionBar(toolbar);
        final androidx.appcompat.app.a_2 actionBar = activity.b().a();
        if (actionBar != null) {
            actionBar.a(true);
            actionBar.a();
            setHasOptionsMenu(true);
        }
        // discoverData must be non-null here, since the title comes from its lowercaseName.
        toolbar.setTitle(discoverData.lowercaseName);
        ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color);

        adapter = new SingleDelegateAdapter<>(new SearchAdapterDelegate(imageLoader, distanceFormatter));

        // Tablets get 3 columns and phones 2; the same count goes to GridSpacingDecoration so the
        // spacing matches the grid, with 8dp converted to whole pixels.
        final int numColumns = isTablet() ? 3 : 2;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), numColumns));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.a(new GridSpacingDecoration(
            numColumns,
            DisplayUtils.dpToPxRounded(8.0F, getContext())
        ));

        // Puts the saved query back into the box before the text streams below are set up.
        searchBox.setText(query);

        // Built from the saved query; each value its chain delivers is handed to search, which
        // submits it to the presenter.
        querySubject = rx.h.a_2.d(query);
        querySubject
            .a((rx.f_2.b_2) ai.a())
            .a(mainThread())
            .c(s -> search(s));

        // Each text event's text goes through eventToText and setQuery into query, so the saved
        // query follows the box, e.g. typing "caf" then "e" leaves query as "cafe".
        com.h.b.c.a_2.a(searchBox)
            .f(event -> eventToText(event))
            .a(untilDestroy())
            .c(s -> setQuery(s));

        // Debounced text changes feed the query subject
        com.h.b.c.a_2.a(searchBox)
            .b(rx.a.b.a_2.a())
            .f(event -> textOf(event))
            .a(500, TimeUnit.MILLISECONDS)
            .a(untilDestroy())
            .a((rx.g_2) querySubject);

        // The query values are turned into an is-empty flag, with TextUtils.isEmpty(query) also
        // supplied for the saved query, so the text buttons match the box before the user types:
        // "" hides them, "cafe" shows them.
        querySubject
            .a(ar.a())
            .f(TextUtils::isEmpty)
            .a((rx.f_2.b_2) ai.a())
            .a(mainThread())
            .c(TextUtils.isEmpty(query))
            .c(isQueryEmpty -> updateButtonsVisibility(isQueryEmpty));
    }

    private void onNavigationClick(final View view) {
        requestDismiss();
    }

    /**
     * Sends the query unchanged to the presenter, empty strings included.
     */
    private void search(final String query) {
        getPresenter().submitQuery(query);
    }

    private static String eventToText(final com.h.b.c.b_2 event) {
        return event.b().toString();
    }

    private void setQuery(final String query) {
        this.query = query;
    }

    private static String textOf(final com.h.b.c.b_2 event) {
        return event.b().toString();
    }

    /**
     * The Boolean is unboxed, so a null would throw; the chain above only yields TextUtils.isEmpty
     * results.
     */
    private void updateButtonsVisibility(final Boolean isQueryEmpty) {
        textButtons.setVisibility(isQueryEmpty ? View.GONE : View.VISIBLE);
    }

    private void onResultSelected(final SearchResult searchResult) {
        navigator.showDetails(searchResult, FragmentNavigator.ShowMode.ON_TOP);
    }

    /**
     * Each state sets both empty views, and NO_NET or NO_RESULTS send a tagging event on every
     * call.
     */
    @Override public final void showState(final NearBySearchFragment.SearchState state) {
        switch (state) {
            case OK:
                emptyView.setVisibility(View.GONE);
                noInternetEmptyView.setVisibility(View.GONE);
                break;
            case NO_NET:
                emptyView.setVisibility(View.GONE);
                noInternetEmptyView.setVisibility(View.VISIBLE);
                taggingService.tagNoNetwork();
                break;
            case NO_RESULTS:
                emptyView.setVisibility(View.VISIBLE);
                noInternetEmptyView.setVisibility(View.GONE);
                taggingService.tagNoResults();
                break;
        }
    }

    /**
     * Wraps each result with the category's fallback drawable and onResultSelected as the tap
     * handler, keeping input order; the new list replaces the adapter's items.
     */
    @Override public final void showResults(final List<SearchResult> results) {
        final SingleDelegateAdapter<SearchAdapterDelegate.Item> currentAdapter = this.adapter;

        final List<SearchAdapterDelegate.Item> adapterItems = new ArrayList<>();

        for (final SearchResult r : results) {
            adapterItems.add(new SearchAdapterDelegate.Item(
                r,
                discoverData.fallbackDrawable,
                this::onResultSelected));
        }
        currentAdapter.setItems(adapterItems);
    }

    @Override public final void setFailed(final boolean flag) {
        spinner.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the search action while the search layout is open, so a recreated menu still shows
     * only one way into search.
     */
    @Override public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_nearby_search, menu);
        final MenuItem item = menu.findItem(R.id.action_search);
        if (item != null) {
            item.setVisible(!isSearchBoxVisible);
        }
        ViewUtils.tintMenuIcons(menu, getContext(), R.attr.app_bar_icon_color);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search:
                // The flag is set before setVisible so the item hides itself: !true gives false.
                isSearchBoxVisible = true;
                searchEditLayout.setVisibility(View.VISIBLE);
                setKeyboardVisible(searchBox, true);
                item.setVisible(!isSearchBoxVisible);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Undoes what the search action opened: the text, the query sent to the presenter, the layout,
     * the flag and the keyboard. Passing the empty string to querySubject directly gets it to the
     * presenter without waiting for the debounced text stream.
     */
    @OnClick void onClearTextClick() {
        searchBox.setText("");
        querySubject.a("");
        searchEditLayout.setVisibility(View.GONE);
        isSearchBoxVisible = false;
        hideKeyboard();
        final androidx.appcompat.app.a_2 actionBar = ((AppCompatActivity) getActivity()).b().a();
        if (actionBar != null) {
            actionBar.g();
        }
    }
}
