/*
 * Factory that wraps a Kotlin function as a StatusListener through StatusListenerAdapter.
 */
package com.sysator.activation;

import kotlin.jvm.functions.Function1;

public final class StatusListeners {
	public static final StatusListener fromCallback(Function1 function) {
		return new StatusListenerAdapter(function);
	}
}
