/*
 * Int preference with a caller-supplied default that is returned while the key is absent.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

public final class IntPreference extends RxPreference {
    private final int defaultValue;

    public IntPreference(Observable<String> keyChanges, SharedPreferences preferences, String key, int defaultValue) {
        super(keyChanges, preferences, key);
        this.defaultValue = defaultValue;
    }

    public final Integer valueChanges() {
        return Integer.valueOf(prefs().getInt(key, defaultValue));
    }

    @Override
    public final void setValue(Object value) {
        // This setter always writes, so setting the default makes the key exist. A non-integer
        // Number is truncated by intValue, e.g. 2.9 is stored as 2.
        prefs().edit().putInt(key, ((Number) value).intValue()).apply();
    }

    @Override
    public final Object getValue() {
        return valueChanges();
    }
}
