/*
 * Float preference in which a missing key means null instead of a default. Writing null removes
 * the key, so null survives a set followed by a get.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

public final class NullableFloatPreference extends ObservablePreference {
    public NullableFloatPreference(Observable keyChanges, SharedPreferences preferences, String key) {
        super(keyChanges, preferences, key);
    }

    public final Float getNullableFloat() {
        // The key is checked with contains first, because getFloat always needs a default; the
        // 0.0f passed here is never returned for an absent key.
        return prefs().contains(key) ? Float.valueOf(prefs().getFloat(key, 0.0f)) : null;
    }

    @Override
    public final void setValue(Object value) {
        Float value2 = (Float) value;
        Float current = getNullableFloat();
        // same is true when both values are null, or when both are non-null with equal floats. For
        // example, value null against a stored 2.5f gives false, so the key is removed.
        boolean same = value2 == null ? current == null : current != null && value2.floatValue() == current.floatValue();
        if (!same) {
            if (value2 != null) {
                prefs().edit().putFloat(key, value2.floatValue()).apply();
            } else {
                remove();
            }
        }
    }

    @Override
    public final Object getValue() {
        return getNullableFloat();
    }
}
