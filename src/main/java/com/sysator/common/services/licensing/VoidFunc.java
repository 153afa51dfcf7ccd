/*
 * A function object whose call ignores its argument and always returns null.
 */
package com.sysator.common.services.licensing;

final class VoidFunc<T, R> implements rx.functions.Func1 {
	public static final VoidFunc INSTANCE = new VoidFunc<>();

	@Override
	public Object call(final Object item) {
		return null;
	}
}
