/*
 * Fetch always reports true at once, without suspending or using the Continuation.
 */
package com.sysator.activation.service;

import kotlin.coroutines.Continuation;

public final class DefaultSessionProvider implements SessionProvider {
	@Override
	public final Object fetch(Continuation completion) {
		return Boolean.TRUE;
	}
}
