/*
 * Renames JSON object keys in both directions around Gson (de)serialization. fromJsonMapped
 * serializes typeHint and collects every key in it at any depth. It maps each key's
 * StringDecoder.lookup result back to the key itself, then drops incoming keys that are not among
 * those looked-up names. The surviving keys are renamed through MapLookupFunction, and the result
 * is deserialized into type. toJsonEncoded serializes a value and renames every key through
 * NameResolverFunction. filterKeys, mapKeys and collectKeys all recurse the same way: into objects
 * and arrays, with primitives and JsonNull returned unchanged.
 */
package com.sysator.mi9.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sysator.mi9.json.provider.util.api.StringDecoder;

public final class JsonFieldMapper {
	private static final JsonParser parser = new JsonParser();
	private static final Gson gson;

	static {
		GsonBuilder builder = new GsonBuilder();
		// Without this, a null field of typeHint would be missing from toJson output, and
		// fromJsonMapped would never collect its key.
		builder.serializeNulls();
		gson = builder.create();
	}

	public static final Object fromJsonMapped(Gson $this$fromObjectMapped, String json, Object typeHint, Class type) {
		// Keys of the hint object, serialized with nulls so that every field is present
		Iterable keys = collectKeys(parser.parse(gson.toJson(typeHint)).getAsJsonObject());
		// The capacity only sizes the map up front; LinkedHashMap still grows if more entries
		// arrive.
		int capacity = kotlin.ranges.RangesKt.coerceAtLeast(kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(keys, 10)), 16);
		Map keyMap = new LinkedHashMap<>(capacity);
		// collectKeys keeps duplicates and nested keys, so put overwrites: if keys "a" and "b"
		// both look up to "x", the map ends as x -> "b".
		for (Object key : keys) {
			keyMap.put(StringDecoder.lookup((String) key), key);
		}

		// Throws if json is not a JSON object. Filtering works on the incoming names before any
		// renaming, and a rejected key takes its whole subtree with it.
		JsonElement filtered = filterKeys(parser.parse(json).getAsJsonObject(), keyMap.keySet());
		JsonElement mapped = mapKeys(filtered, new MapLookupFunction(keyMap));
		return $this$fromObjectMapped.fromJson(mapped.getAsJsonObject().toString(), type);
	}

	/**
	 * Builds a new tree and leaves the input untouched. Arrays keep every element; only object
	 * keys are checked against keys, at every depth.
	 */
	private static final JsonElement filterKeys(JsonElement element, Set keys) {
		JsonElement filtered;
		if (element instanceof JsonObject) {
			JsonObject object = new JsonObject();
			Iterator entries = ((JsonObject) element).entrySet().iterator();

			while (entries.hasNext()) {
				Map.Entry entry = (Map.Entry) entries.next();
				String key = (String) entry.getKey();
				JsonElement value = (JsonElement) entry.getValue();
				if (keys.contains(key)) {
					object.add(key, filterKeys(value, keys));
				}
			}

			filtered = object;
		} else if (element instanceof JsonArray) {
			JsonArray array = new JsonArray();
			Iterator children = ((Iterable) element).iterator();

			while (children.hasNext()) {
				JsonElement child = (JsonElement) children.next();
				array.add(filterKeys(child, keys));
			}

			filtered = array;
		} else {
			filtered = element;
		}

		return filtered;
	}

	/**
	 * Uses the Gson passed in, not the static one, so that instance's null handling decides which
	 * keys appear.
	 */
	public static final String toJsonEncoded(Gson gson, Object value) {

		String json = gson.toJson(value);
		JsonElement element = parser.parse(json);

		return mapKeys(element, NameResolverFunction.INSTANCE).toString();

	}

	/**
	 * The transform's result is cast to String. If two keys map to the same name, the later add
	 * replaces the earlier entry.
	 */
	private static JsonElement mapKeys(JsonElement json, kotlin.jvm.functions.Function1 transform) {
		final JsonElement mappedElement;

		if (json instanceof JsonObject) {
			JsonObject jsonObject = new JsonObject();
			for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
				String s = entry.getKey();
				JsonElement e = entry.getValue();
				jsonObject.add((String) transform.invoke(s), mapKeys(e, transform));
			}
			mappedElement = jsonObject;
		} else if (json instanceof JsonArray) {
			JsonArray array = new JsonArray();
			for (JsonElement j : (Iterable<JsonElement>) json) {
				final JsonElement m = mapKeys(j, transform);
				array.add(m);
			}
			mappedElement = array;
		} else {
			mappedElement = json;
		}

		return mappedElement;
	}

	/**
	 * Depth-first, parent key before its children, duplicates kept: {"a":{"b":1},"c":[{"b":2}]}
	 * gives [a, b, c, b].
	 */
	private static final List collectKeys(JsonElement element) {
		List keys = new ArrayList<>();
		if (element instanceof JsonObject) {
			for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
				String key = entry.getKey();
				JsonElement value = entry.getValue();
				keys.add(key);
				keys.addAll(collectKeys(value));
			}
		} else if (element instanceof JsonArray) {
			for (JsonElement child : (Iterable<JsonElement>) element) {
				keys.addAll(collectKeys(child));
			}
		}

		return keys;
	}
}
