/*
 * Closed hierarchy of search stream entries: the private constructor allows only the three nested
 * classes, and each supplies the shared key.
 */
package com.sysator.cor3sdk.objects.search;

import com.sysator.cor3sdk.objects.search.result.SearchResult;

/**
 * Represents single item in a search query stream
 *
 */
public abstract class SearchResultItem {

    public final String key;

    private SearchResultItem(String key) {
        this.key = key;
    }

    public static final class ItemResult extends SearchResultItem {
        public final SearchResult item;

        public ItemResult(final SearchResult item) {
            // An item's key is its SearchResult label, so two items with the same label share a
            // key.
            super(item.getLabel());
            this.item = item;
        }
    }

    public static final class TextResult extends SearchResultItem {
        public TextResult(String value) {
            super(value);
        }
    }

    public static final class DistanceResult extends SearchResultItem {
        public final long distance;

        /**
         * Unlike ItemResult, a DistanceResult takes its key directly from the caller.
         */
        public DistanceResult(String key, long distance) {
            super(key);
            this.distance = distance;
        }
    }
}
