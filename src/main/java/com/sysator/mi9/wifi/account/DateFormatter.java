/*
 * Formats a millisecond timestamp, which SimpleDateFormat reads as epoch milliseconds, using a
 * pattern fetched from StringDecoder. The locale is English unless the wrapped-value check picks
 * the default locale.
 */
package com.sysator.mi9.wifi.account;

import com.sysator.mi9.json.provider.util.api.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;


/**
 * Formats a date with the pattern looked up under {@code "active_directions"},
 * using {@link Locale#ENGLISH} and falling back to the default {@link Locale}.
 *
 * @see Locale#getDefault()
 */
public final class DateFormatter
{


    /**
     * Formats a {@code Long} timestamp to a human readable {@code String}.
     */
    public static final String formatTimestamp(long timestamp)
    {
        // The pattern is looked up on every call. SimpleDateFormat throws IllegalArgumentException
        // for an invalid pattern and NullPointerException for a null one.
        String datePattern = StringDecoder.lookup("active_directions");
        Object obj1;
        try{
            Locale locale = Locale.ENGLISH;
            obj1 = locale;
        }  catch (Throwable  exception) {
            // Both branches leave a value in obj1: the success branch holds the locale, and the
            // catch branch holds the exception (as Kotlin's runCatching would).
            obj1 = exception;
        }
        Locale fallback = Locale.getDefault();
        // When obj1 holds the exception, the default locale is used; otherwise obj1 itself is
        // cast to Locale below.
        obj1 = obj1 instanceof Throwable ? fallback : obj1;
        // A new formatter is built per call, so no formatter state is shared between callers.
        return new SimpleDateFormat(datePattern, (Locale)obj1).format(Long.valueOf(timestamp));
    }

}
