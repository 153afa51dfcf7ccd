/*
 * Connects Gson's TypeAdapter calls to the hand-written JSON methods on PushRegistrationResponse,
 * so that model is read and written through numeric field ids instead of reflection. write turns a
 * null value into a JSON null; otherwise it passes the object, the shared Gson and the field-name
 * writer to toJson$10. read consumes a JSON null and returns null; otherwise it creates an empty
 * response and lets fromJson$10 fill it from the stream. The three fields are set once in the
 * constructor and are only read afterwards.
 */
package com.zendesk.sdk.model.push;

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
 * Optimized type adapter for {@link PushRegistrationResponse}.
 */
public class OptimizedPushRegistrationResponseTypeAdapter extends TypeAdapter implements AdapterFactory {

    /**
     * Handed to the model on every call, so nested values can look up their adapters in the same
     * Gson instance.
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
    public OptimizedPushRegistrationResponseTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link PushRegistrationResponse} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // The null check has to happen here because toJson$10 is an instance method and cannot be
        // called on a null value.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // The raw TypeAdapter accepts any Object, so passing a value of another type fails at this
        // cast with a ClassCastException.
        PushRegistrationResponse modelObject = (PushRegistrationResponse)value;
        modelObject.toJson$10(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link PushRegistrationResponse} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null token, so the reader has moved past this value when null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Starts from a freshly constructed response; fields absent from the JSON keep whatever
        // that constructor leaves in them.
        PushRegistrationResponse modelObject = new PushRegistrationResponse();
        modelObject.fromJson$10(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
