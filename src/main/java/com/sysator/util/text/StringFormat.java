/*
 * String formatting that does not follow the device locale: digits and separators are always
 * written the US way, as the engine's command text and stored values expect.
 */
package com.sysator.util.text;

import java.util.Locale;

public final class StringFormat {
    private StringFormat() {
    }

    public static String format(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }

    /** A coordinate in degrees with six decimals, e.g. 40.500000. */
    public static String formatCoordinate(float value) {
        return format("%.6f", value);
    }
}
