/*
 * Connects Gson's TypeAdapter calls to the id-keyed JSON methods of ConversationsSettings. A null
 * value is written as JSON null; otherwise write casts it and calls toJson$16 with the stored Gson
 * and FieldNameWriter. read consumes a JSON null and returns null, or builds a new
 * ConversationsSettings and hands it to fromJson$16 with the FieldIdReader. The constructor sets
 * the three collaborators once, and both methods only read them.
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

/**
 * Optimized type adapter for {@link ConversationsSettings}.
 */
public class OptimizedConversationsSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {

    private Gson gson;
    private FieldIdReader optimizedJsonReader;
    private FieldNameWriter optimizedJsonWriter;


    /**
     * Constructor to inject dependencies required to serialize and deserialize.
     *
     * @param hostGson - Gson to use for model's types.
     * @param optimizedJsonReader - Interface to convert field name to id.
     * @param optimizedJsonWriter - Interface to convert field id to name.
     */
    public OptimizedConversationsSettingsTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link ConversationsSettings} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // Handled here because toJson$16 needs an instance to run on.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // A value of any other type throws ClassCastException here, since the raw adapter takes
        // Object.
        ConversationsSettings modelObject = (ConversationsSettings)value;
        modelObject.toJson$16(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link ConversationsSettings} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null token, so the caller's reader is positioned after this
        // value.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // enabled stays false unless the JSON carries a non-null value for id 48.
        ConversationsSettings modelObject = new ConversationsSettings();
        modelObject.fromJson$16(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
