/*
 * Long preference that reads 0 while the key is absent. setValue narrows any Number with longValue
 * and then delegates to setLong.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

public final class LongPreference extends RxPreference {
    private final long defaultValue = 0L;

    public LongPreference(Observable keyChanges, SharedPreferences preferences, String key) {
        super(keyChanges, preferences, key);
    }

    public final Long valueChanges() {
        return Long.valueOf(prefs().getLong(key, defaultValue));
    }

    @Override
    public final void setValue(Object value) {
        setLong(((Number) value).longValue());
    }

    @Override
    public final Object getValue() {
        return valueChanges();
    }

    public final void setLong(long value) {
        // An equal value skips the write. For example, setting 0 on an absent key leaves the key
        // absent, and get still returns 0.
        if (valueChanges().longValue() != value) {
            prefs().edit().putLong(key, value).apply();
        }
    }
}
