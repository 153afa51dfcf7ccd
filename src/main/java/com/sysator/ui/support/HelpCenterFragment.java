/*
 * Runs the help center screen: a toolbar with a search action, a list of sections and articles,
 * and a search box whose text drives article searches. Typed text goes from searchBox through
 * updateSearchText into searchTextSubject, which forwards each term to the presenter's searchTerms
 * and also toggles the text buttons. The presenter answers through showMainList,
 * showSearchResults, showState and the loading setters. Row taps go back to it through
 * openArticle, and showArticle then opens a HelpArticleFragment.
 */
package com.sysator.ui.support;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.tagging.TaggingValues;
import com.sysator.ui.common.fragments.PresenterFragment;
import com.sysator.ui.common.lists.decoration.DividerDecoration;
import com.sysator.ui.common.lists.decoration.ListItemDecoration;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.util.DisplayUtils;
import com.sysator.util.ViewUtils;
import com.sysator.ui.common.lists.adapter_delegate.SupportArticleAdapterDelegate;
import com.sysator.ui.common.lists.adapter_delegate.SupportSectionAdapterDelegate;
import com.sysator.ui.common.views.EmptyStateView;
import com.sysator.ui.common.views.NSpinner;
import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.sdk.model.helpcenter.help.HelpItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.internal.a.ai;
import rx.internal.a.ar;

@e.a.d_2(a = HelpCenterPresenter.class)
public class HelpCenterFragment extends PresenterFragment<HelpCenterPresenter>
    implements HelpCenterPresenter.ViewCallback {

  private DelegateAdapter adapter;

  @BindView
  Toolbar toolbar;

  @BindView
  RecyclerView recyclerView;

  @BindView
  EmptyStateView emptyView;

  @BindView
  EmptyStateView structureEmptyView;

  @BindView
  EmptyStateView noNetView;

  @BindView
  View searchEditLayout;

  @BindView
  EditText searchBox;

  @BindView
  ViewGroup textButtons;

  @BindView
  NSpinner searchSpinner;

  @BindView
  NSpinner mainSpinner;

  /**
   * Controls both whether searchEditLayout is shown and whether the search menu item is hidden. It
   * is set true by the search action and false by clear.
   */
  boolean isSearchBoxVisible = false;
  /**
   * Holds the current search term, starting at "". Searches, highlights and button visibility all
   * read from it.
   */
  rx.h.a_2<String> searchTextSubject = rx.h.a_2.d("");

  @Override
  public final int getLayoutResId() {
    return R.layout.help_center_fragment;
  }

  @Override
  public final TaggingValues.ElementKey getTrackingScreen() {
    return TaggingValues.ElementKey.SUPPORT_KNOWLEDGE_BASE;
  }

  @Override
  public void onViewCreated(final View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    toolbar.setNavigationOnClickListener(this::onNavigationClick);

    androidx.appcompat.app.c_2 parentActivity = (androidx.appcompat.app.c_2) getActivity();
    parentActivity.a(toolbar);
    androidx.appcompat.app.a_2 actionBar = parentActivity.b().a();
    // The options menu is enabled only when the activity yields an action bar, so without one the
    // search action never appears.
    if (actionBar != null) {
      setHasOptionsMenu(true);
      actionBar.a(true);
      actionBar.a();
    }
    toolbar.setTitle(R.string.support_knowledge_base_header);
    ViewUtils.tintToolbar(toolbar, R.attr.app_bar_icon_color);

    // Applies the saved flag, so a screen recreated with search open shows the box and keyboard
    // again.
    searchEditLayout.setVisibility(isSearchBoxVisible ? View.VISIBLE : View.GONE);

    if (isSearchBoxVisible) {
      showKeyboard(searchBox, false);
    }


    adapter = new DelegateAdapter.Builder()
        .addDelegate(new SupportArticleAdapterDelegate(getContext()))
        .addDelegate(new SupportSectionAdapterDelegate(getContext()))
        .build();

    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new androidx.recyclerview.widget.c_2());

    final int dividerColor = ViewUtils.getThemeColor(
        getContext(), R.attr.list_cells_divider_color);
    final int dividerHeight = DisplayUtils.dpToPxRounded(1.0f, getContext());
    ListItemDecoration.Builder decorationBuilder = new ListItemDecoration.Builder<>(
        adapter,
        new DividerDecoration(dividerColor, dividerHeight));
    // Draws the 1 dp divider after the last row as well as between rows.
    decorationBuilder.showLastDivider = true;
    ListItemDecoration itemDecoration = decorationBuilder.build();

    recyclerView.a(itemDecoration);
    
    // Refills the box from the term held in searchTextSubject, so a restored term shows up as
    // text.
    searchBox.setText(searchTextSubject.h());
    // Every term pushed into searchTextSubject is passed to searchArticles and from there to the
    // presenter's searchTerms.
    searchTextSubject.a((rx.f_2.b_2) ai.a())
        .a(bindToView())
        .c(this::searchArticles);

    // Text events from searchBox become plain strings through textOf. With a 500 ms setting,
    // updateSearchText then writes them into searchTextSubject.
    com.h.b.c.a_2.a(searchBox)
        .f(HelpCenterFragment::textOf)
        .a(500L, TimeUnit.MILLISECONDS)
        .a(bindToLifecycle())
        .c(this::updateSearchText);

    // Maps each term to whether it is empty and feeds that to updateButtonsVisibility, with
    // TextUtils.isEmpty of the current term also supplied. For example, "" gives true and hides
    // textButtons, while "gps" gives false and shows them.
    searchTextSubject.a(ar.a())
        .f(TextUtils::isEmpty)
        .a((rx.f_2.b_2) ai.a())
        .a(bindToView())
        .c(TextUtils.isEmpty(searchTextSubject.h()))
        .c(this::updateButtonsVisibility);

  }

  private void onNavigationClick(View view) {
    requestDismiss();
  }

  private void searchArticles(String searchTerm) {
    getPresenter().searchTerms.a(searchTerm);
  }

  private static String textOf(com.h.b.c.b_2 event) {
    return event.b().toString();
  }


  private void updateSearchText(String searchTerm) {
    searchTextSubject.a(searchTerm);
  }

  private void updateButtonsVisibility(Boolean isValidText) {
    // The argument is true when the term is empty, so textButtons appear only while there is text.
    textButtons.setVisibility(!isValidText ? View.VISIBLE : View.GONE);
  }

  @Override
  public final void showMainList(List<HelpItem> items) {
    List list = new ArrayList<>(items.size());
    for (final HelpItem item : items) {
      // view type 2 is a section, 3 an article; any other type is skipped
      switch (item.getViewType()) {
        case 2:
          SupportSectionAdapterDelegate.Builder sectionItem =
              new SupportSectionAdapterDelegate.Builder();
          // Section titles are upper-cased with the device's default locale.
          sectionItem.title = item.getName().toUpperCase(Locale.getDefault());
          list.add(sectionItem.build());
          break;
        case 3:
          SupportArticleAdapterDelegate.Builder articleItem =
              new SupportArticleAdapterDelegate.Builder();
          articleItem.title = item.getName();
          // Each article row captures its own item, so a tap opens exactly that article.
          articleItem.clickListener = v -> openHelpItem(item, v);
          list.add(articleItem.build());
          break;
      }
    }

    adapter.setItems(list);
  }

  /**
   * Reads the five article colors from the current theme and sends them with the item id, so the
   * article matches the screen; openSearchArticle does the same for search hits.
   */
  private void openHelpItem(HelpItem item, View view) {
    HelpCenterPresenter presenter = getPresenter();
    int articleBodyText = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_body_text);
    int articleTitleText = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_title_text);
    int articleBackground = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_background);
    int articleLinkText = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_link_text);
    int articleLinkHighlight = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_link_highlight);

    presenter.openArticle(item.getId(), articleBodyText, articleTitleText, articleBackground, articleLinkText, articleLinkHighlight);
  }

  @Override
  public void showArticle(androidx.core.f.d_2<Article, String> articleStringPair) {
    Context context = getContext();
    // An article that arrives after the fragment stopped being resumed, or after it lost its
    // context, is dropped rather than opening a new screen.
    if (!isResumed() || context == null) {
      return;
    }

    final HelpCenterPresenter presenter = getPresenter();
    // The Article's section id is looked up in the presenter's sectionCache. That section and the
    // String half of the pair become the HelpArticleFragment arguments.
    final Long sectionId = articleStringPair.a.getSectionId();
    showFragment(HelpArticleFragment.class,
        HelpArticleFragment.createArguments(presenter.sectionCache.getSection(sectionId), articleStringPair.b));
  }

  @Override
  public final void showSearchResults(List<SearchArticle> resultPage) {
    List list = new ArrayList<>(resultPage.size());
    for (SearchArticle article : resultPage) {
      SupportArticleAdapterDelegate.Builder articleItem =
          new SupportArticleAdapterDelegate.Builder();
      articleItem.title = article.getArticle().getTitle();
      articleItem.subtitle = article.getSection().getName();

      // Each hit carries the current term and the theme highlight color, so the row can mark the
      // matching text.
      articleItem.highlightText = searchTextSubject.h();
      articleItem.highlightColor = ViewUtils.getThemeColor(getContext(), R.attr.highlight_text_color);

      articleItem.clickListener = v -> openSearchArticle(article, v);

      list.add(articleItem.build());
    }

    adapter.setItems(list);
  }

  private void openSearchArticle(SearchArticle article, View v) {
    HelpCenterPresenter presenter = getPresenter();
    int articleBodyText = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_body_text);
    int articleTitleText = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_title_text);
    int articleBackground = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_background);
    int articleLinkText = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_link_text);
    int articleLinkHighlight = ViewUtils.getThemeColor(getContext(), R.attr.support_help_center_article_link_highlight);

    presenter.openArticle(article.getArticle().getId(), articleBodyText, articleTitleText, articleBackground, articleLinkText, articleLinkHighlight);
  }

  @Override
  public final void showState(HelpCenterPresenter.State state, boolean isSearchEmpty) {
    // NO_RESULTS and NO_NET each show exactly one empty view, OK hides all three, and any other
    // state changes nothing. For NO_RESULTS, isSearchEmpty true picks emptyView and reports the
    // term, while false picks structureEmptyView.
    switch (state) {
      case NO_RESULTS:
        emptyView.setVisibility(isSearchEmpty ? View.VISIBLE : View.GONE);
        structureEmptyView.setVisibility(isSearchEmpty ? View.GONE : View.VISIBLE);
        noNetView.setVisibility(View.GONE);
        if(isSearchEmpty){
          DrunkModePreferences.onSearchWithoutResults(searchTextSubject.h());
        } else {
          DrunkModePreferences.onEmptyStructure();
        }
        break;

      case NO_NET:
        emptyView.setVisibility(View.GONE);
        structureEmptyView.setVisibility(View.GONE);
        noNetView.setVisibility(View.VISIBLE);
        DrunkModePreferences.onNoNetwork();
        break;

      case OK:
        emptyView.setVisibility(View.GONE);
        structureEmptyView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);
        break;

      default:
        break;
    }
  }

  @Override
  public void setSearchLoading(boolean enabled) {
    searchSpinner.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setMainLoading(boolean enabled) {
    mainSpinner.setVisibility(enabled ? View.VISIBLE : View.GONE);
  }

  @OnClick
  void onClearTextClick() {
    searchBox.setText("");
    // The subject is cleared directly as well as the box, so the empty term reaches searchArticles
    // and the buttons without depending on the text event chain.
    searchTextSubject.a("");

    searchEditLayout.setVisibility(View.GONE);

    hideKeyboard();
    // The search menu item keys off this flag, so it is shown again the next time
    // onCreateOptionsMenu runs.
    isSearchBoxVisible = false;

    androidx.appcompat.app.a_2 actionBar = ((androidx.appcompat.app.c_2) getActivity()).b().a();
    if (actionBar != null) {
      actionBar.g();
    }
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
    super.onCreateOptionsMenu(menu, menuInflater);

    menuInflater.inflate(R.menu.menu_support_help_center, menu);

    MenuItem item = menu.findItem(R.id.action_search);
    if (item != null) {
      // The search action is hidden while the box is open, so search cannot be opened twice.
      item.setVisible(!isSearchBoxVisible);
    }

    ViewUtils.tintMenuIcons(menu, getContext(), R.attr.app_bar_icon_color);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Opening search consumes the event by returning true; every other item returns false.
    if (item.getItemId() == R.id.action_search) {
      isSearchBoxVisible = true;
      searchEditLayout.setVisibility(View.VISIBLE);
      showKeyboard(searchBox, true);
      item.setVisible(!isSearchBoxVisible);
      return true;
    }

    return false;
  }
}
