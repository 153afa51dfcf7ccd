/*
 * Null-tolerant helpers over org.json. They convert between JSON arrays and string lists, walk
 * nested objects by a path of names, iterate only the object elements or only the array elements
 * of an array, and read a string field with JSON null turned into Java null. Missing input gives
 * null or an empty result instead of an exception, except where getJSONObject or getJSONArray is
 * reached past the end.
 */
package com.sysator.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    public static List<String> toStringList(JSONArray array) {
        List<String> result;
        // A null array gives an empty mutable list, never null.
        if (array == null) {
            return new ArrayList();
        }
        int capacity = array.length();
        result = new ArrayList(capacity);
        int i = 0;

        int i2 = array.length();

        while (i < i2) {
            // optString turns non-string elements into text, so [1,"a"] becomes "1", "a". The null
            // fallback skips only indexes with no value.
            String tryItem = array.optString(i, null);
            if (tryItem != null) {
                result.add(tryItem);
            }

            i++;
        }

        return result;
    }

    public static JSONArray toJsonArray(List<String> list) {
        // A null or empty list gives null rather than [], so callers must handle null.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return new JSONArray(list);
    }

    /**
     * Each name steps one level down through optJSONObject. A missing name or a non-object value
     * makes the next step return null. With no names, json itself is returned. For example,
     * ("a","b") on {"a":{"b":{}}} returns the inner {}, and ("a","b") on {"a":1} returns null.
     */
    public static JSONObject getNestedObject(JSONObject json, String... names) {
        JSONObject json2 = json;
        if (json2 == null) {
            return null;
        }

        for (String name : names) {

            if (json2 == null) {
                return null;
            }
            json2 = json2.optJSONObject(name);
        }

        return json2;
    }

    public static JSONArray optArray(JSONObject object, String... names) {
        if (object == null) {
            return null;
        }
        if (names.length == 0) {
            return null;
        }
        // All names except the last select the parent object. With one name the parent path is
        // empty, so the array is read from object itself.
        List parentNames = Arrays.asList(names).subList(0, names.length - 1);

        String name = names[names.length - 1];
        JSONObject json = getNestedObject(object, (String[]) parentNames.toArray(new String[parentNames.size()]));

        // For example, ("a","list") on {"a":{"list":[1]}} returns [1]; an empty names array
        // returns null.
        return json == null ? null : json.optJSONArray(name);
    }

    public static Iterable<JSONObject> objects(JSONArray array) {
        // Each call to iterator builds a new iterator, so the Iterable can be looped more than
        // once. A null array gives an empty iterable.
        return array == null ? Collections.emptyList() : () -> objectIterator(array);
    }

    private static Iterator objectIterator(JSONArray array) {
        return new Iterator<JSONObject>() {
            // primed records that the first skip has run, so later hasNext calls do not rescan
            // from index 0.
            private boolean primed;
            int index;

            {
                this.primed = false;
                this.index = 0;
            }

            private void skipNonObjects() {
                this.primed = true;
                // Moves index past elements that are not objects. For [1,{},"x",{}], the iterator
                // yields index 1 and then index 3.
                while (this.index < array.length() && array.optJSONObject(this.index) == null) {
                    this.index++;
                }
            }

            final void prepare() {
                if (!this.primed) {
                    skipNonObjects();
                }
            }

            final JSONObject nextObject() {
                prepare();
                try {
                    // With no object left, index equals the length, so getJSONObject throws and
                    // the caller gets a RuntimeException rather than NoSuchElementException.
                    JSONObject result = array.getJSONObject(this.index);
                    this.index++;
                    // Skipping ahead right after consuming leaves index on the next object, so
                    // hasNext only needs to compare index with the length.
                    skipNonObjects();
                    return result;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public final boolean hasNext() {
                prepare();
                return this.index < array.length();
            }

            @Override
            public final JSONObject next() {
                return nextObject();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /**
     * Works like objects, but yields only the elements that are JSON arrays and skips all others.
     */
    public static Iterable<JSONArray> arrays(JSONArray array) {
        return array == null ? Collections.emptyList() : () -> arrayIterator(array);
    }

    private static Iterator arrayIterator(JSONArray array) {
        return new Iterator<JSONArray>() {
            private boolean primed;
            int index;

            {
                this.primed = false;
                this.index = 0;
            }

            private void skipNonArrays() {
                this.primed = true;
                // For [[1],2,[3]], the iterator yields index 0 and then index 2; a non-array
                // element is never returned.
                while (this.index < array.length() && array.optJSONArray(this.index) == null) {
                    this.index++;
                }
            }

            final void prepare() {
                if (!this.primed) {
                    skipNonArrays();
                }
            }

            final JSONArray nextArray() {
                prepare();
                try {
                    JSONArray result = array.getJSONArray(this.index);
                    this.index++;
                    skipNonArrays();
                    return result;
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public final boolean hasNext() {
                prepare();
                return this.index < array.length();
            }

            @Override
            public final JSONArray next() {
                return nextArray();
            }

            @Override
            public final void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    public static String optString(JSONObject object, String name) {
        // isNull is true for a missing name and for JSON null, and both give null instead of the
        // text "null". Other values are converted, e.g. {"n":5} gives "5".
        return object.isNull(name) ? null : object.optString(name, null);
    }
}
