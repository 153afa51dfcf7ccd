/*
 * Gson adapter for TicketFormSettings that keeps no state beyond its constructor arguments.
 * Reading and writing are handed to TicketFormSettings.fromJson and toJson, using the stored
 * FieldIdReader and FieldNameWriter. A JSON null reads as null, and a null value is written as
 * JSON null.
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

public class OptimizedTicketFormSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {
	public OptimizedTicketFormSettingsTypeAdapter(Gson gson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {
		this.gson = gson;
		this.optimizedJsonReader = optimizedJsonReader;
		this.optimizedJsonWriter = optimizedJsonWriter;
	}

	private Gson gson;
	private FieldIdReader optimizedJsonReader;
	private FieldNameWriter optimizedJsonWriter;

	@Override
	public void write(JsonWriter out, Object value) throws IOException {
		// Any value other than null or a TicketFormSettings fails at the cast with
		// ClassCastException.
		if (value == null) {
			out.nullValue();
		} else {
			((TicketFormSettings) value).toJson(gson, out, optimizedJsonWriter);
		}
	}

	@Override
	public Object read(JsonReader in) throws IOException {
		// Without skipValue the reader would stay on the null token, and the enclosing parse would
		// then read it as the next value.
		if (in.peek() == JsonToken.NULL) {
			in.skipValue();
			return null;
		}

		TicketFormSettings value = new TicketFormSettings();
		value.fromJson(gson, in, optimizedJsonReader);
		return value;
	}
}
