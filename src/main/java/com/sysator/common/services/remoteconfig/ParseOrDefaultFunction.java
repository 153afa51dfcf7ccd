/*
 * Maps a config string to a JSONObject for the stream in fetchConfig. An empty string, or text
 * that isn't a JSON object, gives back the same fallback instance every time rather than a copy.
 */
package com.sysator.common.services.remoteconfig;

import io.reactivex.functions.Function;

import org.json.JSONException;
import org.json.JSONObject;

final class ParseOrDefaultFunction<T, R> implements Function<Object, Object> {
    final JSONObject fallback;

    ParseOrDefaultFunction(JSONObject defaultValue) {
        this.fallback = defaultValue;
    }

    @Override
    public final Object apply(Object obj) {
        return parseOrDefault((String) obj);
    }

    private JSONObject parseOrDefault(String json) {
        if (json.length() == 0) {
            return fallback;
        }

        JSONObject result;
        try {
            result = new JSONObject(json);
        } catch (JSONException e) {
            result = fallback;
        }
        return result;
    }
}
