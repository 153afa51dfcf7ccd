/*
 * Extends SessionSource with suspending calls to check a session and to handle a StateBase.
 */
package com.sysator.activation.service;

import com.sysator.mi9.state.StateBase;

import kotlin.coroutines.Continuation;

public interface SessionHandler extends SessionSource {

	Object check(Continuation completion);

	Object handle(StateBase state, Continuation completion);
}
