/*
 * Stand-in for the push SDK's (com.batch.android) PreferenceStore: string entries kept in the app's
 * SharedPreferences file "batch_prefs", one store per process. The flag of set (persist at once)
 * chooses commit over apply.
 */
package com.batch.android.services.providers;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
    private static PreferenceStore instance;

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("batch_prefs", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance(Context context) {
        if (instance == null) instance = new PreferenceStore(context);
        return instance;
    }

    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void set(String key, String value, boolean persistNow) {
        SharedPreferences.Editor editor = preferences.edit().putString(key, value);
        if (persistNow) editor.commit(); else editor.apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
