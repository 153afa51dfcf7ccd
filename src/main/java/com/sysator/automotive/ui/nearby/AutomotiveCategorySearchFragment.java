/*
 * Lists the search results inside one POI category, with an in-toolbar text search and a filter
 * dialog that narrows the results to a subcategory. Loading and querying are done by
 * AutomotiveCategorySearchPresenter, created in onCreate from the argument values; it reports back
 * through the View2 callbacks (showCategories, setLoading, showResults, showResultState,
 * showSelectedCategory). Typed text flows from the toolbar search box into querysubject, then
 * through search into the presenter's querySubject. The current query, the search-box mode and the
 * category list are fields, not views, so they outlive a view rebuild and are reapplied in
 * onViewCreated.
 */
package com.sysator.automotive.ui.nearby;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.automotive.ui.common.lists.adapter_delegate.AutomotiveResultAdapterDelegate;
import com.sysator.automotive.ui.common.views.AutomotiveEmptyStateView;
import com.sysator.automotive.ui.common.views.AutomotiveToolbar;
import com.sysator.automotive.ui.nearby.presenter.AutomotiveCategorySearchPresenter;
import com.sysator.automotive.ui.illustrations.AutomotiveIcons;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.PresenterBuilder;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.fragments.RxPresenter;
import com.sysator.ui.common.lists.decorations.SpacingItemDecoration;
import com.sysator.ui.common.lists.delegates.SingleDelegateAdapter;
import com.sysator.util.Bundles;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.internal.a.ai;
import rx.internal.a.as;

public class AutomotiveCategorySearchFragment
        extends PresenterFragment<AutomotiveCategorySearchPresenter>
        implements AutomotiveCategorySearchPresenter.View2 {

    /**
     * The key names must match the getSerializable calls in onCreate.
     */
    public static Bundle createArguments(SearchResult searchResult, PoiCategoryResult poiCategory) {
        return new Bundles.BundleBuilder()
                .put("cor3PoiCategory", poiCategory)
                .put("searchResult", searchResult)
                .bundle;
    }

    @Inject
    AutomotiveIcons automotiveIcons;

    private PoiCategoryResult poiCategory;

    private SingleDelegateAdapter<SearchResult> adapter;
    /**
     * Carries the text to search for: it is seeded with query in onViewCreated, fed by the search
     * box and by onClearTextClick, and read by search.
     */
    private rx.h.a_2<String> querysubject;
    /**
     * The latest text in the search box, updated on every change; the result rows use it for
     * highlighting, and onViewCreated restores it into the toolbar.
     */
    String query = "";

    /**
     * Whether the toolbar is in search mode; it also picks which empty-state texts and image
     * showResultState uses.
     */
    boolean isSearchBoxVisible = false;

    /**
     * Filled by showCategories and handed to the selection dialog. It is final and only cleared
     * and refilled, so no other code ever sees it replaced.
     */
    private final ArrayList<PoiCategoryResult> categories = new ArrayList<>();

    @BindView
    View titleContainer;
    @BindView
    View searchEditLayout;
    @BindView
    View searchFilterLayout;
    @BindView
    RecyclerView recyclerView;
    @BindView
    AutomotiveToolbar toolbar;
    @BindView
    TextView title;
    @BindView
    TextView subtitle;
    @BindView
    View spinner;
    @BindView
    View filterBtn;
    @BindView
    View noResultsContainer;
    @BindView
    AutomotiveEmptyStateView noResultsView;

    @Override
    public final int getLayoutResId() {
        return R.layout.automotive_category_search_fragment;
    }

    @Override public final TaggingValues.ElementKey getTaggingEvent() {
        return TaggingValues.ElementKey.NEARBY_CATEGORIES_SELECTED_CATEGORY;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate because the presenter factory below captures
        // poiCategory and searchResult.
        poiCategory = (PoiCategoryResult) getArguments()
                .getSerializable("cor3PoiCategory");
        final SearchResult searchResult = (SearchResult) getArguments()
                .getSerializable("searchResult");

        // The provider is registered before super.onCreate runs, so it is already set when the
        // base class starts.
        setPresenterProvider(new PresenterBuilder() {
            @Override
            public final RxPresenter newPresenter() {
                return new AutomotiveCategorySearchPresenter(
                        searchResult,
                        poiCategory
                );
            }
        });

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(final Activity context) {
        super.onAttach(context);
        // Fills the @Inject field automotiveIcons, which showResultState needs.
        Application.getAppComponent().inject(this);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar.setMainMenuClickListener(this::onMainMenuClick);
        title.setText(poiCategory.getName());

        adapter = new SingleDelegateAdapter<SearchResult>(
                new AutomotiveResultAdapterDelegate<SearchResult>(
                        distanceFormatter,
                        navigator,
                        imageLoader
                ) {

                    // Resolved once per adapter delegate, when the adapter is built in
                    // onViewCreated.
                    private int primaryColor = ViewUtils.getThemeColor(
                            AutomotiveCategorySearchFragment.this.getContext(), R.attr.automotive_primary_color);

                    @Override
                    public final void bind(VH holder, SearchResult result) {
                        super.bind(holder, result);
                        // Reads the fragment's query field at bind time, so rows bound after a
                        // text change use the new text.
                        highlightQuery(holder, result, AutomotiveCategorySearchFragment.this.query, primaryColor);
                    }

                }
        );

        // These steps restore the search-box text and the mode from fields, so a rebuilt view
        // comes back in the same state.
        toolbar.setSearchBoxText(query);
        toolbar.setSearchMode(isSearchBoxVisible);
        searchEditLayout.setVisibility(isSearchBoxVisible ? View.VISIBLE : View.GONE);
        searchFilterLayout.setVisibility(isSearchBoxVisible ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPxRounded(1.0F, getContext())));

        // Seeds querysubject with the current query, so a rebuilt view searches again with the
        // restored text.
        querysubject = rx.h.a_2.d(query);

        // Copies every text change into query right away; the search itself goes through the
        // second stream below.
        com.h.b.c.a_2.a(toolbar.getSearchBox())
                .f(AutomotiveCategorySearchFragment::extractText)
                .a(bindToViewEvents())
                .c(this::setQuery);

        // A second subscription on the same search box feeds querysubject through a one-second
        // timing step, so searches and the highlight text are updated on separate paths.
        com.h.b.c.a_2.a(toolbar.getSearchBox())
                .b(rx.a.b.a_2.a())
                .f(AutomotiveCategorySearchFragment::extractSearchText)
                .a(1, TimeUnit.SECONDS)
                .a(bindToViewEvents())
                .a((rx.g_2<String>) querysubject);

        // Each value that passes through querysubject reaches search, bound to the fragment
        // lifecycle.
        querysubject
                .a(as.a())
                .a(ai.a())
                .a(bindToLifecycle())
                .c(this::search);
    }

    private void onMainMenuClick(View v) {
        requestDismiss();
    }

    /**
     * extractText and extractSearchText are the same: both turn the event's b() value into a
     * String.
     */
    private static String extractText(com.h.b.c.b_2 event) {
        return event.b().toString();
    }

    private void setQuery(String newQuery) {
        query = newQuery;
    }

    private static String extractSearchText(com.h.b.c.b_2 event) {
        return event.b().toString();
    }

    /**
     * Forwards the text to the presenter's own querySubject, which does the searching.
     */
    private void search(String query) {
        getPresenter().querySubject.a(query);
    }

    @Override
    public void showSelectedCategory(PoiCategoryResult category) {
        // Shows the "all" label when the selected category has the same id as the category this
        // screen was opened for. Otherwise it shows the subcategory's name.
        subtitle.setText(
                TextUtils.equals(poiCategory.getId(), category.getId())
                        ? getString(R.string.places_filter_all_lbl)
                        : category.getName()
        );
    }

    @OnClick
    /* OnShowSearchClick */ void onShowSearchClick() {
        // The flag is kept so that onViewCreated and showResultState know the screen is in search
        // mode.
        isSearchBoxVisible = true;
        titleContainer.setVisibility(View.GONE);
        searchEditLayout.setVisibility(View.VISIBLE);
        searchFilterLayout.setVisibility(View.GONE);
        toolbar.setSearchMode(true);
        showKeyboard(toolbar.getSearchBox(), false);
    }

    @OnClick
    /* OnClear Text click */ void onClearTextClick() {
        isSearchBoxVisible = false;
        titleContainer.setVisibility(View.VISIBLE);
        // The text is cleared in the field, in the toolbar and in querysubject, so the list is
        // searched again with an empty query.
        query = "";
        toolbar.setSearchBoxText("");
        querysubject.a(query);
        toolbar.setSearchMode(false);
        searchEditLayout.setVisibility(View.GONE);
        searchFilterLayout.setVisibility(View.VISIBLE);

        hideKeyboard();
    }

    @OnClick
    /* OnFilterClick */ void onFilterClick() {
        // Passes the categories from showCategories and the presenter's categorySubject.h() as the
        // preselected entry; the pick comes back through onFragmentResult.
        showFragmentForResult(
                AutomotiveCategorySelectionDialog.class,
                AutomotiveCategorySelectionDialog.createArguments(
                        categories,
                        getPresenter().categorySubject.h()
                )
        );
    }


    @Override
    public void showCategories(List<PoiCategoryResult> categories) {
        // Replaces the list in place. The filter button is hidden when there are no subcategories.
        this.categories.clear();
        this.categories.addAll(categories);
        this.filterBtn.setVisibility(!categories.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setLoading(boolean loading) {
        spinner.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void showResults(List<SearchResult> results) {
        adapter.setItems(results);
    }

    @Override
    public final void showResultState(AutomotiveCategorySearchPresenter.SearchResultState state) {
        // Search mode picks the search texts and image, otherwise the places ones. The container
        // is shown only for NO_RESULTS.
        noResultsView.setFirstLine(isSearchBoxVisible ? R.string.search_no_results : R.string.places_no_results);
        noResultsView.setSecondLine(isSearchBoxVisible ? R.string.search_no_results_call_to_action : R.string.places_categories_no_results_call_to_action);
        noResultsView.setImage(isSearchBoxVisible ? automotiveIcons.noResultsIllustration() : automotiveIcons.nothingNearbyIllustration());
        noResultsContainer.setVisibility(state == AutomotiveCategorySearchPresenter.SearchResultState.NO_RESULTS ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onFragmentResult(final Bundle bundle) {
        super.onFragmentResult(bundle);

        // A category picked in the selection dialog; null stands for all categories
        if (AutomotiveCategorySelectionDialog.class.getName().equals(bundle.getString("ResultFragmentName"))) {
            // The dialog always writes this key, with null for the "all" row, so containsKey tells
            // a pick apart from a result that has no category.
            if (bundle.containsKey("resultCategory")) {
                final AutomotiveCategorySearchPresenter presenter = getPresenter();
                PoiCategoryResult result = (PoiCategoryResult) bundle.getSerializable("resultCategory");
                // A null pick is mapped to presenter.allCategory, so categorySubject never
                // receives null from here.
                presenter.categorySubject.a(result == null ?
                        presenter.allCategory : result);
                // Sends querySubject its own h() value again, so that stream emits once more after
                // the category change.
                presenter.querySubject.a(presenter.querySubject.h());
            }
        }
    }

}
