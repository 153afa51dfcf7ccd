/*
 * A source of places for the search screens: which source it is, which kinds of result it answers,
 * and how it finds a given result again or loads the result's original record.
 */
package com.sysator.common.services.search;

import com.sysator.common.places.base.PlaceBase;
import com.sysator.common.services.location.LocationProvider;
import com.sysator.common.services.location.SearchResult;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface SearchProvider {
    LocationProvider getSourceType();

    boolean supportsType(PlaceBase.ResultType type);

    Flowable<SearchResult> find(SearchResult result);

    Single<? extends SearchResult> findOriginal(SearchResult result);
}
