/*
 * Lists search results inside one top point-of-interest category, with an optional text filter and
 * a submenu for narrowing to a child category. The top category and the previous SearchResult come
 * from the arguments and go to a CategorySearchPresenter. That presenter reports back through
 * showChildCategories, which rebuilds the options menu, and through showSearchResults, which
 * drives the spinner, empty view and list. Typed text ends in search, which hands it to the
 * presenter's queryStream and keeps it in query for highlighting. A chosen submenu entry is mapped
 * back to a category through getCategoryId and selected on the presenter.
 */
package com.sysator.ui.near_by;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.base.Resource;
import com.sysator.common.services.address.PoiCategoryResult;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.BaseFragment;
import com.sysator.ui.common.fragments.FragmentCallbacks;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.lists.delegates.SingleDelegateAdapter;
import com.sysator.ui.common.lists.adapter_delegate.ResultAdapterDelegate;
import com.sysator.ui.common.lists.decoration.SpacingItemDecoration;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;
import com.sysator.util.Bundles;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.internal.a.ai;
import rx.internal.a.as;

public class CategorySearchFragment extends PresenterFragment<CategorySearchPresenter> implements CategorySearchPresenter.CategorySearchView {

    private static final Logger LOGGER = LoggerFactory.forClass(CategorySearchFragment.class).build();

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.categories_empty_view)
    EmptyStateView emptyView;

    @BindView(R.id.search_edit_layout)
    View searchEditLayout;

    @BindView(R.id.search_box)
    EditText searchBox;

    @BindView(R.id.text_buttons)
    ViewGroup textButtons;

    @BindView(R.id.spinner)
    NSpinner spinner;

    /**
     * Children of the top category as last reported by showChildCategories; used both to build the
     * filter submenu and to resolve a chosen menu item back to a category.
     */
    ArrayList<PoiCategoryResult> childCategories = new ArrayList<>();

    PoiCategoryResult topCategory;
    /**
     * The category whose submenu entry is highlighted; starts as the top category and changes when
     * a submenu item is chosen.
     */
    PoiCategoryResult selectedCategory;
    /**
     * Menu item id of the "all" entry, derived from the top category's id string.
     */
    Integer topCategoryId;

    private SingleDelegateAdapter<SearchResult> adapter;

    @OnClick(R.id.clear_text_btn)
    void onClearTextClick() {
        // Clearing the text, hiding the box and invalidating the menu together return the toolbar
        // to its initial state, with the search action visible again.
        searchBox.setText("");
        searchEditLayout.setVisibility(View.GONE);
        isSearchBoxVisible = false;
        hideKeyboard();
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    /**
     * Last text passed to search; read when rows are bound for highlighting and in the failure
     * log.
     */
    String query = "";
    /**
     * Kept as a field so the search box's visibility survives the view being destroyed and
     * recreated.
     */
    boolean isSearchBoxVisible = false;

    @Override
    public final TaggingValues.ElementKey getTaggingEvent() {
        return TaggingValues.ElementKey.NEARBY_CATEGORIES_SELECTED_CATEGORY;
    }

    public static Bundle createArguments(final SearchResult lastSearch, final PoiCategoryResult topCategory) {
        // These keys must match those read in onCreate and createPresenter.
        return new Bundles.BundleBuilder()
                .putSerializable("topCategory", topCategory)
                .putSerializable("searchResult", lastSearch)
                .bundle;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // topCategory is read on every create, while the derived id and selection are set only on
        // a fresh one.
        topCategory = (PoiCategoryResult) getArguments().getSerializable("topCategory");

        if (savedInstanceState == null && topCategory != null) {
            topCategoryId = getCategoryId(topCategory);
            selectedCategory = topCategory;
        }

        setPresenterProvider((rx.c.e_2<CategorySearchPresenter>) this::createPresenter);
    }

    private CategorySearchPresenter createPresenter() {
        // The presenter gets the same top category the fragment shows, plus the previous
        // SearchResult from the arguments.
        return new CategorySearchPresenter(topCategory, (SearchResult) getArguments().getSerializable("searchResult"));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Restores the search box from the flag, reopening the keyboard when it was showing.
        searchEditLayout.setVisibility(isSearchBoxVisible ? View.VISIBLE : View.GONE);

        if (isSearchBoxVisible) {
            showKeyboard(searchBox, false);
        }

        final AppCompatActivity supportActivity = (AppCompatActivity) getActivity();

        supportActivity.setSupportActionBar(toolbar);

        final ActionBar actionbar = supportActivity.b().a();

        // The options menu is enabled only when the activity exposes an action bar.
        if (actionbar != null) {
            actionbar.a(true);
            actionbar.a();
            setHasOptionsMenu(true);
        }

        toolbar.setTitle(topCategory.getName());

        ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color);

        adapter = new SingleDelegateAdapter<>(new ResultAdapterDelegate<SearchResult>(distanceFormatter, navigator, imageLoader) {

            // The theme color is resolved once per delegate rather than once per row.
            private int highlightColor = ViewUtils.getThemeColor(CategorySearchFragment.this.getContext(), R.attr.highlight_text_color);

            @Override
            public final void onBind(final ResultAdapterDelegate.VH vh, final SearchResult result) {
                super.onBind(vh, result);
                // query is read at bind time, so rows bound after a new search use the latest
                // text.
                highlightQuery(vh, result, CategorySearchFragment.this.query, highlightColor);
            }

            @Override
            public final void onItemClick(final int position, final SearchResult result) {
                super.onItemClick(position, result);
                // Stores the top category's id even when a child category is selected.
                CategorySearchFragment.this.drunkModePreferences.setSelectedCategory(CategorySearchFragment.this.topCategory.getId());
            }
        });
        // Drops the adapter once the view goes away, then unregisters itself.
        addFragmentCallbacks(new FragmentCallbacks() {
            @Override
            public final void onViewDestroyed(final BaseFragment baseFragment) {
                adapter = null;
                CategorySearchFragment.this.removeFragmentCallbacks(this);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new SpacingItemDecoration(DisplayUtils.dpToPxRounded(1.0F, getContext())));

        // The box is refilled with the last query before the text stream on it is set up.
        searchBox.setText(query);
        // Each text event is turned into a string by getQueryText, the chain ends in search, and
        // it is tied to the fragment's lifetime through takeUntilDestroy.
        com.h.b.c.a_2.a(searchBox)
                .b(rx.a.b.a_2.a())
                .f(CategorySearchFragment::getQueryText)
                .a(250L, TimeUnit.MILLISECONDS)
                .a(takeUntilDestroy())
                .c(this::search);

        // TextUtils::isEmpty and the emptiness of the current query feed updateTextButtons, so the
        // text buttons follow whether the query is empty.
        getPresenter().queryStream
                .a(as.a())
                .f(TextUtils::isEmpty)
                .a((rx.f_2.b_2) ai.a())
                .a(takeUntilHidden())
                .c(Boolean.valueOf(TextUtils.isEmpty(query)))
                .c(this::updateTextButtons);

    }

    private void onNavigationClick(final View view) {
        requestDismiss();
    }

    private static String getQueryText(final com.h.b.c.b_2 event) {
        return event.b().toString();
    }

    private void search(final String input) {
        getPresenter().queryStream.a(input);
        query = input;
    }

    private void updateTextButtons(final Boolean visible) {
        // An empty query (true) hides the text buttons; any text shows them.
        textButtons.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.category_search_fragment;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_nearby_search, menu);

        final MenuItem filter = menu.findItem(R.id.action_filter);

        // Without a filter item the method returns before the icons are tinted.
        if (filter == null) {
            return;
        }

        final MenuItem search = menu.findItem(R.id.action_search);

        if (search != null) {
            // The search action is hidden while the search box is open.
            search.setVisible(!isSearchBoxVisible);
        }

        // The filter submenu lists the top category ("all") followed by its children; built only once.
        if (topCategory.expandable) {
            if (filter.hasSubMenu() && filter.getSubMenu().size() == 0) {
                final SubMenu subMenu = filter.getSubMenu();

                // "All" uses order 1 and children use Menu.CATEGORY_SECONDARY, so the "all" entry
                // sorts ahead of every child.
                highlightSelectedItem(subMenu.add(Menu.NONE, topCategoryId, 1, getString(R.string.places_filter_all_lbl)));

                for (PoiCategoryResult category : childCategories) {
                    highlightSelectedItem(subMenu.add(Menu.NONE, getCategoryId(category), Menu.CATEGORY_SECONDARY, category.getName()));
                }

                // Shown only with at least one child besides "all": three children give four
                // entries and make it visible, while none leaves a single entry.
                if (subMenu.size() > 1) {
                    filter.setVisible(true);
                }
            }
        }

        ViewUtils.tintMenuIcons(menu, getContext(), R.attr.app_bar_icon_color);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_search: {
                isSearchBoxVisible = true;
                searchEditLayout.setVisibility(View.VISIBLE);
                showKeyboard(searchBox, true);
                // The flag was just set, so this hides the search action.
                item.setVisible(!isSearchBoxVisible);
                return true;
            }

            case R.id.action_filter: {
                // Consumed here; the actual choices are the submenu items, handled in the default
                // branch.
                return true;
            }

            default: {
                PoiCategoryResult match = null;

                // There is no break, so if two children share an id, the last one wins.
                for (PoiCategoryResult category : childCategories) {
                    if (category != null && getCategoryId(category) == item.getItemId()) {
                        match = category;
                    }
                }

                // The top category is checked only after the children, so a child with the same id
                // as "all" takes precedence.
                if (match == null && item.getItemId() == topCategoryId) {
                    match = topCategory;
                }

                if (match != null) {
                    selectedCategory = match;
                    getPresenter().selectCategory(selectedCategory);
                } else {
                    LOGGER.d("Attempting to search for unknown category:" + item.getItemId());
                    // An unknown id falls back to the top category but leaves selectedCategory
                    // unchanged.
                    getPresenter().selectCategory(topCategory);
                }

                // Rebuilding the menu lets highlightSelectedItem mark the new selection.
                ActivityCompat.invalidateOptionsMenu(getActivity());
                return super.onOptionsItemSelected(item);
            }
        }
    }

    private void highlightSelectedItem(final MenuItem item) {
        if (item == null) {
            return;
        }

        // A null selected category yields id 0, which matches any item whose id string also fails
        // to parse.
        if (item.getItemId() == getCategoryId(selectedCategory)) {
            final SpannableString spanString = new SpannableString(item.getTitle());

            // Colors the whole title, from 0 to its length, in the theme's primary color.
            spanString.setSpan(new ForegroundColorSpan(ViewUtils.getThemeColor(getContext(), R.attr.primary_color)), 0, spanString.length(), 0);

            item.setTitle(spanString);
        } else {
            item.setTitle(item.getTitle());
        }
    }

    // Category ids carry a one-character prefix before the numeric part; anything unparsable maps to 0.
    private static int getCategoryId(final PoiCategoryResult category) {
        if (category == null) {
            return 0;
        }

        // For an id string "p17", substring(1) gives "17" and the result is 17; "pab" throws and
        // falls through to 0.
        try {
            return Integer.valueOf(category.getIdString().substring(1));
        } catch (final NumberFormatException ignored) {
        }

        return 0;
    }

    @Override
    public void showChildCategories(final List<PoiCategoryResult> pois) {
        // A copy is kept so later changes to the presenter's list do not reach the submenu, and
        // the menu is rebuilt to show the new children.
        childCategories = new ArrayList<>(pois);
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    @Override
    public void showSearchResults(final Resource<List<SearchResult>> searchResults) {
        // Loading shows only the spinner; every other result hides it and is either content or a
        // failure.
        if (searchResults instanceof Resource.Loading) {
            spinner.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            if (searchResults.isContent()) {
                spinner.setVisibility(View.GONE);

                if (searchResults.getContent().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);

                    // The message depends on whether anything was typed: an empty box means the
                    // category itself has no places, otherwise the text matched nothing.
                    if (TextUtils.isEmpty(searchBox.getText().toString())) {
                        emptyView.setFirstLine(R.string.places_no_results);
                        emptyView.setSecondLine(R.string.places_categories_no_results_call_to_action);
                    } else {
                        emptyView.setFirstLine(R.string.search_no_results);
                        emptyView.setSecondLine(R.string.search_no_results_call_to_action);
                    }

                    // An empty result also clears the list and resets drunkModePreferences.
                    adapter.clearItems();
                    drunkModePreferences.reset();
                } else {
                    emptyView.setVisibility(View.GONE);
                    adapter.setItems(searchResults.getContent());
                }
            } else {
                // On failure the list is left as it was and the empty view keeps whatever message
                // lines it last had.
                LOGGER.d("Cor3 Category search failed! Text:" + query + " Category:" + selectedCategory.toString());
                spinner.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
