/*
 * Connects Gson's TypeAdapter interface to the id-keyed JSON methods of AccountSettings. write
 * emits a JSON null for a null value; otherwise it casts the value and calls toJson$56 with the
 * stored Gson and FieldNameWriter. read consumes a JSON null and returns null; otherwise it builds
 * an empty AccountSettings and fills it through fromJson$56. The $56 suffix must match the one on
 * the model's methods for the adapter to compile against it.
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
 * Optimized type adapter for {@link AccountSettings}.
 */
public class OptimizedAccountSettingsTypeAdapter extends TypeAdapter implements AdapterFactory {

    /**
     * Handed to AccountSettings so it can resolve the adapter for its nested AttachmentSettings.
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
    public OptimizedAccountSettingsTypeAdapter(Gson hostGson, FieldIdReader optimizedJsonReader, FieldNameWriter optimizedJsonWriter) {

        this.gson = hostGson;

        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /*
     * Writes {@link AccountSettings} source to JSON
     */
    @Override
    public void write(JsonWriter jsonWriter, Object value) throws IOException
    {
        // Handled here because toJson$56 cannot be called on a null reference.
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }

        // Any non-AccountSettings value fails this cast, since the raw TypeAdapter accepts Object.
        AccountSettings modelObject = (AccountSettings)value;
        modelObject.toJson$56(gson, jsonWriter, optimizedJsonWriter);
    }

    /*
     * Reads {@link AccountSettings} model from {@link JsonReader}
     */
    @Override
    public Object read(JsonReader jsonReader) throws IOException
    {
        // Peeking first lets a null be consumed with skipValue instead of reaching beginObject,
        // which would throw on a null token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A field missing from the JSON stays at this instance's default, with attachments left
        // null.
        AccountSettings modelObject = new AccountSettings();
        modelObject.fromJson$56(gson, jsonReader, optimizedJsonReader);

        return modelObject;
    }
}
