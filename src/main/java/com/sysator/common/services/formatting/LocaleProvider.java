/*
 * Contract for reading the current and saved locale, hearing about locale changes, and checking
 * whether a locale uses a 24-hour clock.
 */
package com.sysator.common.services.formatting;

import java.util.Locale;

public interface LocaleProvider {

    Locale getLocale();

    void addListener(LocaleListener updater);

    boolean is24HourFormat(Locale locale);

    rx.Observable<String> localeChanges();

    String getLocaleTag();

    Locale getSavedLocale();

    void refresh();


    interface LocaleListener {
        void onLocaleChanged(Locale locale);
    }
}
