/*
 * Calls StringDecoder.lookup on encoded, catching any Throwable it throws. It returns either the
 * lookup result or fallback, depending on n.b applied to the wrapped outcome.
 */
package com.sysator.mi9.json;

import com.sysator.mi9.json.provider.util.api.StringDecoder;

public final class FallbackDecoder {
	public static final String decodeOrDefault(String encoded, String fallback) {
		Object result;
		boolean failed = false;

		try {
			result = StringDecoder.lookup(encoded);
		} catch (Throwable error) {
			result = error;
			failed = true;
		}

		String decoded = (String) (!failed ? result : fallback);
		return decoded;
	}
}
