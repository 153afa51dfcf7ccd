/*
 * Extends Preference by also keeping the stream of changed key names that the store supplies, held
 * in keyChanges.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import com.sysator.common.base.optional.Optional;

public abstract class ObservablePreference<T> extends Preference<T, Optional<T>> {
    private final io.a.o<String> keyChanges;

    public ObservablePreference(io.a.o<String> keyChanges, SharedPreferences prefs, String key) {
        super(prefs, key);
        this.keyChanges = keyChanges;
    }
}
