/*
 * Null-safe string tests.
 */
package com.sysator.util.text;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence text) {
        // Null and "" both give false.
        return text != null && text.length() > 0;
    }

    public static boolean isNotBlank(CharSequence text) {
        // E.g. "  " trims to length 0 and gives false.
        return text != null && text.toString().trim().length() > 0;
    }
}
