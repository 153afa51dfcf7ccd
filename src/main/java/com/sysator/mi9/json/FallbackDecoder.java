/*
 * Calls StringDecoder.lookup on encoded, catching any Throwable it throws. It returns either the
 * lookup result or fallback, depending on n.b applied to the wrapped outcome.
 */
package com.sysator.mi9.json;

import com.sysator.mi9.json.provider.util.api.StringDecoder;
import kotlin.n;
import kotlin.o;

public final class FallbackDecoder {
	public static final String decodeOrDefault(String encoded, String fallback) {
		Object result;

		try {
			n.a_2 companion = n.a;
			result = n.d(StringDecoder.lookup(encoded));
		} catch (Throwable error) {
			n.a_2 companion = n.a;
			result = n.d(o.a(error));
		}

		String decoded = (String) (!n.b(result) ? result : fallback);
		return decoded;
	}
}
