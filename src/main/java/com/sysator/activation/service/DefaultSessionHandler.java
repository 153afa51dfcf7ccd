/*
 * No-op handler: check and fetch always return true, and handle returns Unit at once without ever
 * suspending, so the Continuation is ignored.
 */
package com.sysator.activation.service;

import com.sysator.mi9.state.StateBase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class DefaultSessionHandler implements SessionHandler {
	@Override
	public final Object check(Continuation completion) {
		return Boolean.TRUE;
	}

	@Override
	public final Object fetch(Continuation completion) {
		return Boolean.TRUE;
	}

	@Override
	public final Object handle(StateBase state, Continuation completion) {
		return Unit.INSTANCE;
	}
}
