/*
 * Adapts a Kotlin one-argument function into a ResultListener by forwarding each result to it
 * unchanged.
 */
package com.sysator.activation;

import kotlin.jvm.functions.Function1;

public final class ResultListenerAdapter implements ResultListener {
	final Function1 callback;

	ResultListenerAdapter(Function1 function) {
		callback = function;
	}

	@Override
	public final void onResult(ActivationResult result) {
		callback.invoke(result);
	}
}
