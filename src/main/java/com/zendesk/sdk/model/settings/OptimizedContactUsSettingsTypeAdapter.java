/*
 * Connects Gson's TypeAdapter calls to the id-keyed JSON methods of ContactUsSettings. write
 * writes a JSON null for a null value and otherwise casts it and calls toJson$13. read consumes a
 * JSON null and returns null; otherwise it creates an empty ContactUsSettings and lets fromJson$13
 * fill the tags from the stream. The Gson and the field-id reader and writer are fixed at
 * construction and passed to the model on every call.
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
 * Optimized type adapter for {@link ContactUsSettings}.
 */
public class OptimizedContactUsSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {

    /**
     * Passed down so the model can fetch the List<String> adapter for its tags.
     */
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
    public OptimizedContactUsSettingsTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link ContactUsSettings} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // A null value is written as JSON null, because toJson$13 is an instance method.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // Any other type fails this cast at run time, since the raw TypeAdapter accepts Object.
        ContactUsSettings modelObject = (ContactUsSettings)value;
        modelObject.toJson$13(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link ContactUsSettings} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // Consuming the null with skipValue keeps the reader aligned when null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // tags stays null if the JSON object has no tags field.
        ContactUsSettings modelObject = new ContactUsSettings();
        modelObject.fromJson$13(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
