/*
 * Null-safe string tests.
 */
package com.sysator.util.text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        return text != null && text.length() > 0;
    }
}
