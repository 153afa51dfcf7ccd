/*
 * Connects Gson's TypeAdapter calls to the id-keyed JSON methods of RateMyAppSettings. write
 * writes a JSON null for a null value and otherwise casts the value and calls toJson with the
 * stored Gson and FieldNameWriter. read consumes a JSON null and returns null; otherwise it builds
 * a new RateMyAppSettings and fills it through fromJson using the FieldIdReader. All three
 * collaborators are fixed at construction.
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
 * Optimized type adapter for {@link RateMyAppSettings}.
 */
public class OptimizedRateMyAppSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {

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
    public OptimizedRateMyAppSettingsTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link RateMyAppSettings} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // The null case is handled before the cast, because toJson cannot run without an
        // instance.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // Throws ClassCastException when the raw adapter receives a value of any other type.
        RateMyAppSettings modelObject = (RateMyAppSettings)value;
        modelObject.toJson(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link RateMyAppSettings} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null token so the caller's reader stays aligned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields absent from the JSON keep whatever this constructor leaves in them.
        RateMyAppSettings modelObject = new RateMyAppSettings();
        modelObject.fromJson(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
