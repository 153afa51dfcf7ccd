/*
 * Declares a plain fetch plus two calls that take a Source and a continuation; fetchWithKey also
 * takes a KeyMarker.
 */
package com.sysator.mi9.json;

import com.sysator.mi9.appresources.Source;

public interface Fetcher {

	Object fetch();

	Object fetchWithKey(Source keyValue, KeyMarker keyMarker, kotlin.coroutines.Continuation continuation);

	Object fetchSuspend(Source keyValue, kotlin.coroutines.Continuation continuation);
}
