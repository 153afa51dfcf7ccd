/*
 * Base for single-key preferences: it holds the SharedPreferences and the key, and routes set and
 * get to the subclass's setValue and getValue. remove deletes the key, so later reads fall back to
 * each subclass's behaviour for an absent key.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

public abstract class Preference<A, R> {
    final String key;
    private final SharedPreferences prefs;

    public Preference(SharedPreferences prefs, String key) {
        this.prefs = prefs;
        this.key = key;
    }

    protected final SharedPreferences prefs() {
        return this.prefs;
    }

    public final void set(A value) {
        setValue(value);
    }

    public final A get() {
        return getValue();
    }

    public final void remove() {
        this.prefs.edit().remove(this.key).apply();
    }

    public abstract A getValue();

    public abstract void setValue(A value);
}
