/*
 * Suspend-style fetch taking a Kotlin Continuation and returning an untyped result.
 */
package com.sysator.mi9.e.network.http;

import kotlin.coroutines.Continuation;

public interface Fetchable {
    Object fetch(Continuation continuation);
}
