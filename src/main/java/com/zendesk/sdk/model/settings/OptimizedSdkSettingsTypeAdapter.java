/*
 * Lets Gson read and write SdkSettings by calling the model's own streaming methods, and passes
 * along the Gson instance and the field-id reader or field-name writer given to the constructor. A
 * JSON null maps to a Java null in both directions. Any other value is either written by
 * SdkSettings.toJson or built as an empty SdkSettings and filled by fromJson.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

public class OptimizedSdkSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {
	public OptimizedSdkSettingsTypeAdapter(Gson gson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {
		this.gson = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter = optimizedJsonWriter;
	}

	private Gson gson;
	private FieldIdReader optimizedJsonReader;
	private FieldNameWriter optimizedJsonWriter;

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		// A non-null value must be an SdkSettings, or the cast below throws ClassCastException.
		if (value == null) {
			out.nullValue();
		} else {
			((SdkSettings) value).toJson(gson, out, optimizedJsonWriter);
		}
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			// The null token is consumed, not just peeked, so the caller's reader moves past this
			// value.
			in.skipValue();
			return null;
		}

		SdkSettings value = new SdkSettings();
		value.fromJson(gson, in, optimizedJsonReader);
		return value;
	}
}
