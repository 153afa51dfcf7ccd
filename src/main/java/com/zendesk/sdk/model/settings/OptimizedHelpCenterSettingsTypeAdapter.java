/*
 * Connects Gson's TypeAdapter calls to the id-keyed JSON methods of HelpCenterSettings. write
 * writes a JSON null for a null value and otherwise casts it and calls toJson$59. read consumes a
 * JSON null and returns null; otherwise it creates an empty HelpCenterSettings and lets
 * fromJson$59 read its fields through the FieldIdReader. The injected Gson, reader and writer are
 * set once and reused on every call.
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
 * Optimized type adapter for {@link HelpCenterSettings}.
 */
public class OptimizedHelpCenterSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {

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
    public OptimizedHelpCenterSettingsTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link HelpCenterSettings} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // toJson$59 cannot run on null, so the null value is written here instead.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // This cast throws ClassCastException when the adapter is given any other type.
        HelpCenterSettings modelObject = (HelpCenterSettings)value;
        modelObject.toJson$59(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link HelpCenterSettings} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // The null token is consumed with skipValue, leaving the reader aligned for the caller.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // enabled starts false and locale starts null, and the fields missing from the JSON keep
        // those values.
        HelpCenterSettings modelObject = new HelpCenterSettings();
        modelObject.fromJson$59(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
