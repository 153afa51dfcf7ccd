/*
 * Forwards each status to the wrapped Kotlin function; it is created through
 * StatusListeners.fromCallback because its constructor is package-private.
 */
package com.sysator.activation;

import kotlin.jvm.functions.Function1;

public final class StatusListenerAdapter implements StatusListener {
	final Function1 callback;

	StatusListenerAdapter(Function1 function) {
		callback = function;
	}

	@Override
	public final void onStatus(ActivationStatus status) {
		callback.invoke(status);
	}
}
