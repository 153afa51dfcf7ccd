/*
 * Limits of the search requests sent to online sources.
 */
package com.sysator.common.services.config;

public final class SearchRequestsConfig {
    /** Results asked of the online POI server per search, as many as a query asks by default. */
    private static final int ONLINE_POIS_SEARCH_LIMIT = 40;

    private SearchRequestsConfig() {
    }

    public static int getOnlinePoisSearchLimit() {
        return ONLINE_POIS_SEARCH_LIMIT;
    }
}
