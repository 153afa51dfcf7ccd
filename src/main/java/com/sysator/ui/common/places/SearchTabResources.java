/*
 * Maps a search result kind to the drawable and string ids for its search tab.
 */
package com.sysator.ui.common.places;

import com.melvolor.karta.gps.es.R;
import com.sysator.common.services.location.SearchResult;

import kotlin.NoWhenBranchMatchedException;

/**
 * Util class that includes resources (icon and title) for search tabs
 */
public final class SearchTabResources {

    /**
     * Only ADDRESS, PLACE and ONLINE_PLACE have an icon; the other kinds return 0, so callers must
     * handle 0. A null argument makes the switch throw NullPointerException, and any PoiKind
     * without a case throws NoWhenBranchMatchedException.
     */
    public static int getTabIconRes(SearchResult.PoiKind tabsType) {
        switch (tabsType) {
            case ADDRESS:
                return R.drawable.ic_addresses_tabs;
            case PLACE:
                return R.drawable.ic_places_tabs;
            case ONLINE_PLACE:
                return R.drawable.ic_places_online_tabs;
            case PEOPLE:
            case FAVOURITE:
            case NOT_SET:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Covers the same three kinds as getTabIconRes and also returns 0 for the rest, so icon and
     * title stay paired.
     */
    public static int getTabTitleRes(SearchResult.PoiKind tabsType) {
        switch (tabsType) {
            case ADDRESS:
                return R.string.search_addresses_results;
            case PLACE:
                return R.string.search_places_results;
            case ONLINE_PLACE:
                return R.string.search_online_places_results;
            case PEOPLE:
            case FAVOURITE:
            case NOT_SET:
                return 0;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }


}
