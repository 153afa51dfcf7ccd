/*
 * Gives search providers a base class. Subclasses must answer isAvailable, isCacheable and
 * isOnline, and must implement query. The other operations have fallbacks that subclasses override
 * only when supported: supportsType rejects every result type, find, search and refine return an
 * empty Flowable, and findOriginal returns a failed Single with an UnsupportedOperationException.
 */
package com.sysator.common.provider;

import com.sysator.common.places.base.PlaceBase;
import com.sysator.common.places.base.Query;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.search.SearchProvider;

import io.reactivex.Flowable;
import io.reactivex.Single;

public abstract class BaseSearchProvider implements SearchProvider {

  public abstract boolean isAvailable();

  public abstract boolean isCacheable();

  public abstract boolean isOnline();

  @Override
  public boolean supportsType(PlaceBase.ResultType resultType) {
    return false;
  }

  @Override
  public Flowable<SearchResult> find(SearchResult haystack) {
    return Flowable.empty();
  }

  @Override
  public Single<? extends SearchResult> findOriginal(SearchResult in) {
    // The message appends getClass().getName(), which gives the runtime subclass, so the error
    // names the provider that did not override this method.
    return Single.error(
        new UnsupportedOperationException("find original: " + getClass().getName()));
  }

  public Flowable<SearchResult> search(Query query, GeoPoint mapCenter) {
    return Flowable.empty();
  }

  public abstract Flowable<SearchResult> query(Query query, GeoPoint searchPosition);

  public Flowable<SearchResult> refine(SearchResult results, GeoPoint searchPosition) {
    return Flowable.empty();
  }

}
