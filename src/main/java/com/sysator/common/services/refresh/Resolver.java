/*
 * Contract for resolving a name to search results, queried per listener.
 */
package com.sysator.common.services.refresh;

import com.sysator.common.services.location.SearchResult;

import io.a.f_2;

public interface Resolver {

  f_2<SearchResult> resolve(String name);

}
