/*
 * Opens one named SharedPreferences file and hands out typed wrappers, each bound to a single key
 * of that file. The constructor registers one change listener that pushes every changed key into
 * changes. Every wrapper receives that same changes object, so all wrappers from one store share
 * one feed of changed keys. Reads and writes go straight to the shared preferences; the store
 * itself caches no values.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import java.util.List;

import com.sysator.app.App;

public final class PreferenceStore {
    public final SharedPreferences preferences;
    public final io.a.l.b_2<String> changes = io.a.l.b_2.a();
    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners only
     * weakly, and an unreferenced listener could be collected and stop forwarding keys.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = (SharedPreferences.OnSharedPreferenceChangeListener) new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            changes.onNext((String) key);
        }
    };

    public PreferenceStore(String name) {
        // Mode 0 is MODE_PRIVATE, so the file can be reached only by this app.
        preferences = App.getInstance().getSharedPreferences(name, 0);
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public final NullableFloatPreference nullableFloatPref(String key) {
        return new NullableFloatPreference((io.a.o) changes, preferences, key);
    }

    public final FloatPreference floatPref(String key) {
        return new FloatPreference((io.a.o) changes, preferences, key);
    }

    public final BooleanPreference booleanPref(String key, boolean defaultValue) {
        return new BooleanPreference((io.a.o) changes, preferences, key, defaultValue);
    }

    public final StringPreference stringPref(String key, String defaultValue) {
        return new StringPreference((io.a.o) changes, preferences, key, defaultValue);
    }

    public final IntPreference intPref(String key, int defaultValue) {
        return new IntPreference((io.a.o) changes, preferences, key, defaultValue);
    }

    public final StringListPreference stringListPref(String key, List<String> defaultValues) {
        return new StringListPreference((io.a.o) changes, preferences, key, defaultValues);
    }
}
