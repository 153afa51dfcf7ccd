/*
 * Contract for resolving a name to search results, queried per listener.
 */
package com.sysator.common.services.refresh;

import com.sysator.common.services.location.SearchResult;

import io.reactivex.Flowable;

public interface Resolver {

  Flowable<SearchResult> resolve(String name);

}
