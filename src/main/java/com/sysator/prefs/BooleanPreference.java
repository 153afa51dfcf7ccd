/*
 * Boolean preference that returns a caller-chosen default while the key is absent. Despite its
 * name, valueChanges returns the current stored value. Both setValue and set end in setBoolean.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

public final class BooleanPreference extends RxPreference {
    private final boolean defaultValue;

    public BooleanPreference(Observable<String> keyChanges, SharedPreferences preferences, String key, boolean defaultValue) {
        super(keyChanges, preferences, key);
        this.defaultValue = defaultValue;
    }

    public final Boolean valueChanges() {
        return prefs().getBoolean(key, defaultValue);
    }

    @Override
    public final void setValue(Object value) {
        setBoolean(((Boolean) value).booleanValue());
    }

    @Override
    public final Object getValue() {
        return valueChanges();
    }

    public final void setBoolean(boolean value) {
        // An equal value skips the edit. For example, setting the default on an absent key writes
        // nothing, so the key stays absent.
        if (valueChanges().booleanValue() != value) {
            prefs().edit().putBoolean(key, value).apply();
        }
    }
}
