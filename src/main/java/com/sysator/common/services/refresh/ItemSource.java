/*
 * Contract for finding results by id, refreshing, and registering Resolver listeners.
 */
package com.sysator.common.services.refresh;

import com.sysator.common.services.location.SearchResult;

import io.a.x;

public interface ItemSource {

  x<SearchResult> find(String id);

  void refresh();

  void addListener(Resolver resolver);

}
