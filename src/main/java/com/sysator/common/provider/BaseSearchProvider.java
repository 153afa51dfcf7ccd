/*
 * Gives search providers a base class. Subclasses must answer isAvailable, isCacheable and
 * isOnline, and must implement query. The other operations have fallbacks that subclasses override
 * only when supported: supports rejects every result type, find, search and refine return f_2.b(),
 * and findOriginal returns x.a with an UnsupportedOperationException.
 */
package com.sysator.common.provider;

import com.sysator.common.places.base.PlaceBase;
import com.sysator.common.places.base.Query;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.SearchResult;
import com.sysator.common.services.search.SearchProvider;

import io.a.f_2;
import io.a.x;

public abstract class BaseSearchProvider implements SearchProvider {

  public abstract boolean isAvailable();

  public abstract boolean isCacheable();

  public abstract boolean isOnline();

  public boolean supports(PlaceBase.ResultType resultType) {
    return false;
  }

  @Override
  public f_2<SearchResult> find(SearchResult haystack) {
    return f_2.b();
  }

  @Override
  public x<? extends SearchResult> findOriginal(SearchResult in) {
    // The message appends getClass().getName(), which gives the runtime subclass, so the error
    // names the provider that did not override this method.
    return x.a(
        new UnsupportedOperationException("find original: " + getClass().getName()));
  }

  public f_2<SearchResult> search(Query query, GeoPoint mapCenter) {
    return f_2.b();
  }

  public abstract f_2<SearchResult> query(Query query, GeoPoint searchPosition);

  public f_2<SearchResult> refine(SearchResult results, GeoPoint searchPosition) {
    return f_2.b();
  }

}
