/*
 * Contract for finding results by id, refreshing, and registering Resolver listeners.
 */
package com.sysator.common.services.refresh;

import com.sysator.common.services.location.SearchResult;

import io.reactivex.Single;

public interface ItemSource {

  Single<SearchResult> find(String id);

  void refresh();

  void addListener(Resolver resolver);

}
