/*
 * Connects Gson's TypeAdapter calls to the id-keyed JSON methods of AttachmentSettings. write
 * writes a JSON null for a null value and otherwise passes the cast object, the Gson and the
 * FieldNameWriter to toJson$1. read consumes a JSON null and returns null, or creates a new
 * AttachmentSettings and fills it with fromJson$1 using the FieldIdReader. The injected fields are
 * set once by the constructor and are shared by every read and write call.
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
 * Optimized type adapter for {@link AttachmentSettings}.
 */
public class OptimizedAttachmentSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {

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
    public OptimizedAttachmentSettingsTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link AttachmentSettings} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // Needed because the model's toJson$1 can only run on an existing object.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // Throws ClassCastException for any other type, since this raw adapter accepts Object.
        AttachmentSettings modelObject = (AttachmentSettings)value;
        modelObject.toJson$1(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link AttachmentSettings} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null so the reader is past this value when null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Fields absent from the JSON keep their primitive defaults here: enabled is false and
        // maxAttachmentSize is 0.
        AttachmentSettings modelObject = new AttachmentSettings();
        modelObject.fromJson$1(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
