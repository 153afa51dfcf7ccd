/*
 * Runs a Fetcher given a continuation and returns an Object result.
 */
package com.sysator.mi9.appresources;

import com.sysator.mi9.json.Fetcher;

public interface Executor2 {

	Object execute(Fetcher fetcher, kotlin.coroutines.Continuation continuation);
}
