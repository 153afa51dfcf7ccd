/*
 * Connects Gson's TypeAdapter calls to the id-keyed JSON methods of MobileSettings, the top of the
 * settings tree shown here. write writes a JSON null for a null value and otherwise casts it and
 * calls toJson$51. read consumes a JSON null and returns null; otherwise it fills a new
 * MobileSettings through fromJson$51. The nested sdk and account objects are handled by the
 * adapters the stored Gson resolves, so this adapter only ever starts the outermost object.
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
 * Optimized type adapter for {@link MobileSettings}.
 */
public class OptimizedMobileSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {

    /**
     * Shared with the model so nested SdkSettings and AccountSettings values use adapters
     * registered in the same Gson.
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
    public OptimizedMobileSettingsTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link MobileSettings} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // Written here because toJson$51 must be called on an instance.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // Fails with ClassCastException for any type other than MobileSettings.
        MobileSettings modelObject = (MobileSettings)value;
        modelObject.toJson$51(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link MobileSettings} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // skipValue consumes the null, so the reader has moved past the value when null is
        // returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Missing nested objects stay null in the fields; only the getters replace them with empty
        // instances.
        MobileSettings modelObject = new MobileSettings();
        modelObject.fromJson$51(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
