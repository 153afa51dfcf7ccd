/*
 * Float preference whose absent-key default is always 1.0f, because no constructor argument can
 * change it. setValue accepts any Number and narrows it to float.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

public final class FloatPreference extends RxPreference {
    private final float defaultValue = 1.0f;

    public FloatPreference(Observable keyChanges, SharedPreferences preferences, String key) {
        super(keyChanges, preferences, key);
    }

    private Float valueChanges() {
        return Float.valueOf(prefs().getFloat(key, this.defaultValue));
    }

    @Override
    public final void setValue(Object value) {
        float f = ((Number) value).floatValue();
        // The comparison includes the default, so setting 1.0f on an absent key writes nothing and
        // leaves the key absent.
        if (((Number) valueChanges()).floatValue() != f) {
            prefs().edit().putFloat(this.key, f).apply();
        }
    }

    @Override
    public final Object getValue() {
        return valueChanges();
    }
}
