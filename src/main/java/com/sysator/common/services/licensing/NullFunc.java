/*
 * A function object that discards its argument; call always returns null.
 */
package com.sysator.common.services.licensing;

final class NullFunc<T, R> implements rx.functions.Func1 {
	public static final NullFunc INSTANCE = new NullFunc<>();

	@Override
	public Object call(final Object item) {
		return null;
	}
}
