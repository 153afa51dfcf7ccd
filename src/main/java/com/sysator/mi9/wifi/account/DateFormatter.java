/*
 * Formats a millisecond timestamp, which SimpleDateFormat reads as epoch milliseconds, using a
 * pattern fetched from StringDecoder. The locale is English unless the wrapped-value check picks
 * the default locale.
 */
package com.sysator.mi9.wifi.account;

import com.sysator.mi9.json.provider.util.api.StringDecoder;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.n;
import kotlin.o;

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
            n.a_2 obj2 = n.a;
            Locale locale = Locale.ENGLISH;
            obj1 = n.d(locale);
        }  catch (Throwable  exception) {
            n.a_2 obj3 = n.a;
            // Both branches leave a wrapped value in obj1: the success branch holds the locale,
            // and the catch branch holds the exception passed through o.a.
            obj1 = n.d(o.a(exception));
        }
        Locale fallback = Locale.getDefault();
        // When n.b is true for the wrapped value, the default locale is used; otherwise obj1
        // itself is cast to Locale below.
        obj1 = n.b(obj1) ? fallback : obj1;
        // A new formatter is built per call, so no formatter state is shared between callers.
        return new SimpleDateFormat(datePattern, (Locale)obj1).format(Long.valueOf(timestamp));
    }

}
