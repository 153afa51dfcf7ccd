/*
 * Stores a list of strings as the text of one JSON array under a single key, e.g. the list a, b
 * becomes ["a","b"]. Reading parses that text back through JsonUtils.toStringList. An absent key
 * returns a new ArrayList copied from defaultValues, so callers can change the result without
 * touching the defaults.
 */
package com.sysator.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import com.sysator.util.JsonUtils;

public final class StringListPreference extends RxPreference {
    private final List<String> defaultValues;

    public StringListPreference(Observable<String> keyChanges, SharedPreferences preferences, String key, List<String> defaultValues) {
        super(keyChanges, preferences, key);
        this.defaultValues = defaultValues;
    }

    @Override
    public final void setValue(Object value) {
        List value2 = (List) value;
        // Each element is cast to String, so a list holding another type fails with
        // ClassCastException before anything is written.
        JSONArray jsonArray = new JSONArray();
        Iterator it = value2.iterator();
        while (it.hasNext()) {
            jsonArray.put((String) it.next());
        }
        // The write always happens, even for an unchanged list. An empty list is stored as [],
        // which reads back as an empty list rather than as the defaults.
        prefs().edit().putString(key, jsonArray.toString()).apply();
    }

    @Override
    public final Object getValue() {
        try {
            String json = prefs().getString(key, null);
            if (json == null) {
                return new ArrayList<>(defaultValues);
            }
            return JsonUtils.toStringList(new JSONArray(json));
        } catch (JSONException e) {
            // Stored text that cannot be parsed reaches the caller as the JSONException itself,
            // even though getValue declares no checked exception.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception object is thrown unchanged
        // and the declared RuntimeException return never happens.
        throw (T) thrown;
    }
}
