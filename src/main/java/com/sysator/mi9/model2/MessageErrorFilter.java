/*
 * ErrorFilter driven by the string list in a Snapshot. A null or empty list makes every throwable
 * ignorable. Otherwise the throwable's stack trace text is tested against each string with
 * StringsKt.contains(stackTrace, message, ignoreCase = true). It is ignorable only when no string
 * passes that test.
 */
package com.sysator.mi9.model2;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import com.sysator.mi9.json.provider.util.api.ErrorFilter;
import com.sysator.mi9.e.state.Snapshot;
import com.sysator.mi9.activation.ThrowableUtils;

public final class MessageErrorFilter implements ErrorFilter {
	private final Snapshot snapshot;

	@Override
	public final boolean isIgnorable(Throwable throwable) {
		List messages = this.snapshot.getItems();
		boolean isIgnorable;
		boolean matched;
		boolean empty;
		if (messages != null && !messages.isEmpty()) {
			empty = false;
		} else {
			empty = true;
		}

		if (empty) {
			isIgnorable = true;
		} else {
			// The stack trace is built once and reused for every string in the list.
			String stackTrace = ThrowableUtils.getStackTraceString(throwable);
			if (messages instanceof Collection && ((Collection) messages).isEmpty()) {
				matched = false;
			} else {
				Iterator iterator = ((Iterable) messages).iterator();

				do {
					if (!iterator.hasNext()) {
						matched = false;
						break;
					}

					String message = (String) iterator.next();
					// Stops at the first string that passes, so later strings are not tested.
					if (kotlin.text.StringsKt.contains(stackTrace, message, true)) {
						matched = true;
						break;
					}
				} while (true);
			}

			isIgnorable = !matched;
		}

		return isIgnorable;
	}

	public MessageErrorFilter(Snapshot snapshot) {
		this.snapshot = snapshot;
	}
}
