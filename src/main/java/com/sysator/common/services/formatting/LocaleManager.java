/*
 * Tracks the default locale and reports changes. The constructor and refresh() both run
 * updateLocale. updateLocale acts only when Locale.getDefault() differs from the last value seen.
 * It then notifies the listeners and hands the localized string from localeKeyRes to
 * savedLocaleSubject and the locale to localeSubject. The getters read back from those two fields.
 */
package com.sysator.common.services.formatting;

import android.content.Context;

import com.melvolor.karta.gps.es.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class LocaleManager implements LocaleProvider {
    private final Context context;
    private final int localeKeyRes;
    /**
     * addListener only adds to this set, so a new listener hears only about later changes. Adding
     * the same listener twice has no effect.
     */
    private final Set<LocaleListener> listeners = new HashSet<>();

    private final rx.subjects.BehaviorSubject<String> savedLocaleSubject = rx.subjects.BehaviorSubject.create();
    private final rx.subjects.BehaviorSubject<Locale> localeSubject = rx.subjects.BehaviorSubject.create();

    private Locale currentLocale;

    public LocaleManager(Context context) {
        this.context = context;
        localeKeyRes = R.string.LOCALE_KEY;
        updateLocale();
    }

    @Override
    public final void refresh() {
        updateLocale();
    }

    private void updateLocale() {
        final Locale locale = Locale.getDefault();
        // currentLocale is null on the first call, so the constructor always passes this check. At
        // that point the listener set is still empty.
        if (!locale.equals(currentLocale)) {
            final String localeKey = context.getString(localeKeyRes);

            // Listeners run before currentLocale and either subject get the new values.
            for (final LocaleListener listener : listeners) {
                listener.onLocaleChanged(locale);
            }

            savedLocaleSubject.onNext(localeKey);
            currentLocale = locale;
            localeSubject.onNext(currentLocale);
        }

    }


    @Override
    public final rx.Observable<String> localeChanges() {
        return savedLocaleSubject.distinctUntilChanged();
    }

    @Override
    public final String getLocaleTag() {
        return savedLocaleSubject.getValue();
    }

    @Override
    public final Locale getSavedLocale() {
        String savedLanguage = getLocaleTag();
        // Splits at the first underscore. "pt_BR" gives language "pt" and country "BR"; "pt" alone
        // gives a language-only Locale.
        int countryCodeDelimeter = savedLanguage.indexOf("_");
        Locale savedLocale;
        if (savedLanguage.contains("_")) {
            String countryLanguage = savedLanguage.substring(0, countryCodeDelimeter);
            String countryCode = savedLanguage.substring(countryCodeDelimeter + 1);
            savedLocale = new Locale(countryLanguage, countryCode);
        } else {
            savedLocale = new Locale(savedLanguage);
        }
        return savedLocale;
    }

    @Override
    public final Locale getLocale() {
        return localeSubject.getValue();
    }

    @Override
    public final boolean is24HourFormat(Locale locale) {
        // Uses the locale's LONG time pattern, not any user clock preference. A format that is not
        // a SimpleDateFormat is reported as 12-hour.
        DateFormat format = DateFormat.getTimeInstance(DateFormat.LONG, locale);
        if (format instanceof SimpleDateFormat) {
            SimpleDateFormat dateFormat = (SimpleDateFormat) format;
            // 'H' is the 0-23 hour field
            return dateFormat.toPattern().indexOf('H') >= 0;
        }
        return false;
    }

    @Override
    public final void addListener(LocaleListener updater) {
        listeners.add(updater);
    }

}
