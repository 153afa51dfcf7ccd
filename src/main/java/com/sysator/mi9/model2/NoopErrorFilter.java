/*
 * ErrorFilter whose isIgnorable always returns false, whatever Throwable it receives.
 */
package com.sysator.mi9.model2;

import com.sysator.mi9.json.provider.util.api.ErrorFilter;

public final class NoopErrorFilter implements ErrorFilter {
	@Override
	public final boolean isIgnorable(Throwable throwable) {
		return false;
	}
}
