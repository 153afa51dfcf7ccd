/*
 * Opens one named SharedPreferences file and hands out typed wrappers, each bound to a single key
 * of that file. The constructor registers one change listener that pushes every changed key into
 * keyChanges. Every wrapper receives that same keyChanges object, so all wrappers from one store
 * share one feed of changed keys. Reads and writes go straight to the shared preferences; the store
 * itself caches no values.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import java.util.List;

import io.reactivex.subjects.PublishSubject;

import com.sysator.app.App;

public final class PreferenceStore {
    public final SharedPreferences preferences;
    public final PublishSubject<String> keyChanges = PublishSubject.create();
    /**
     * The listener is kept in a field because SharedPreferences holds registered listeners only
     * weakly, and an unreferenced listener could be collected and stop forwarding keys.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener = (SharedPreferences.OnSharedPreferenceChangeListener) new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
            // clear() reports a null key (apps targeting Android 11+), which Rx cannot carry; a
            // clearing owner such as MocaSettings.clear2 announces the wipe itself with "".
            if (key != null) {
                keyChanges.onNext((String) key);
            }
        }
    };

    public PreferenceStore(String name) {
        // Mode 0 is MODE_PRIVATE, so the file can be reached only by this app.
        preferences = App.getInstance().getSharedPreferences(name, 0);
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public final NullableFloatPreference nullableFloatPref(String key) {
        return new NullableFloatPreference(keyChanges, preferences, key);
    }

    public final FloatPreference floatPref(String key) {
        return new FloatPreference(keyChanges, preferences, key);
    }

    public final BooleanPreference booleanPref(String key, boolean defaultValue) {
        return new BooleanPreference(keyChanges, preferences, key, defaultValue);
    }

    public final StringPreference stringPref(String key, String defaultValue) {
        return new StringPreference(keyChanges, preferences, key, defaultValue);
    }

    public final IntPreference intPref(String key, int defaultValue) {
        return new IntPreference(keyChanges, preferences, key, defaultValue);
    }

    public final StringListPreference stringListPref(String key, List<String> defaultValues) {
        return new StringListPreference(keyChanges, preferences, key, defaultValues);
    }
}
