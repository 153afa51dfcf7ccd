/*
 * A function object whose call casts its argument to LicensedOffer and returns it, letting null
 * through.
 */
package com.sysator.common.services.licensing;

import com.sysator.common.services.store.model.LicensedOffer;

final class ItemCast<T, R> implements rx.functions.Func1 {
	public static final ItemCast INSTANCE = new ItemCast<>();

	@Override
	public Object call(final Object licensedOffer) {
		return (LicensedOffer) licensedOffer;
	}
}
