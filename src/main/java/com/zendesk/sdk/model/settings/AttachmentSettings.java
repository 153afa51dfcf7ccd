/*
 * Stores whether attachments are enabled and their maximum size, and converts itself to and from
 * JSON keyed by numeric field ids: 48 for enabled and 33 for maxAttachmentSize. Writing always
 * emits both fields, because both are primitives and cannot be null. Reading walks the object key
 * by key, maps each key to an id through the FieldIdReader, and dispatches it to fromJsonField$1,
 * which skips ids it does not know. toJson$1 and fromJson$1 wrap the body and field methods in
 * beginObject and endObject.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import java.io.IOException;

/**
 * Attachments settings
 */
public class AttachmentSettings {

    /**
     * Defaults to false and keeps its value when the JSON omits the field or sends null.
     */
    private boolean enabled;
    /**
     * Defaults to 0 and, like enabled, is left untouched by a missing field or a JSON null.
     */
    private long maxAttachmentSize;

    public boolean isEnabled()
    {
        return enabled;
    }

    public long getMaxAttachmentSize() {
        return maxAttachmentSize;
    }

    /*
     * Serialize body of {@link AttachmentSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    protected void toJsonBody$1(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        // Field "enabled" (id: 48)
        optimizedJsonWriter.writeFieldName(jsonWriter, 48);
        // Written directly as a JSON boolean, with no adapter lookup.
        jsonWriter.value(this.enabled);
        // Field "maxAttachmentSize" (id: 33)
        optimizedJsonWriter.writeFieldName(jsonWriter, 33);
        // The primitive long is boxed to Long for both the resolver and the write call, so the
        // written form comes from whichever adapter Gson resolves for long.
        TypeAdapterResolver.resolveAdapter(gson, long.class, this.maxAttachmentSize).write(jsonWriter, this.maxAttachmentSize);
    }

    /*
     * Serialize {@link AttachmentSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    public void toJson$1(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();
        this.toJsonBody$1(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /*
     * Deserialize one field of {@link AttachmentSettings} from {@link JsonReader}
     *
     *  @param jsonReader - Reader to deserialize model from
     */
    protected void fromJsonField$1(Gson gson, JsonReader jsonReader, int fieldId) throws IOException
    {
        // The peek leaves the token in place, so each case below must still consume exactly one
        // value.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldId) {

            // Field "enabled" (id: 48)
            case 48: {
                if (isNotNull) {
                    // The Boolean from the adapter is unboxed into the primitive field; the null
                    // check above keeps a null from reaching that unboxing.
                    this.enabled = gson.getAdapter(Boolean.class).read(jsonReader);
                } else {
                    // A JSON null is consumed but does not reset the field, so enabled keeps its
                    // earlier value, false on a new instance.
                    jsonReader.nextNull();
                }
            }
            break;

            // Field "maxAttachmentSize" (id: 33)
            case 33: {
                if (isNotNull) {
                    // Reads through the Long adapter registered in this Gson instance, then
                    // unboxes the result into the primitive field.
                    this.maxAttachmentSize = gson.getAdapter(Long.class).read(jsonReader);
                } else {
                    jsonReader.nextNull();
                }
            }
            break;

            // Every id other than 48 and 33 is dropped here, whatever its value type.
            default: {
                // Field value, not from the model, should be ignored
                jsonReader.skipValue();
            }
        }
    }

    /*
     * Deserialize {@link AttachmentSettings} from {@link JsonReader}
     */
    public void fromJson$1(Gson gson, JsonReader jsonReader, FieldIdReader optimizedFieldIdReader) throws IOException
    {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Each key is turned into an id and its value is read before hasNext is checked again,
            // so an empty object ends with both fields at their defaults.
            this.fromJsonField$1(gson, jsonReader, optimizedFieldIdReader.readFieldId(jsonReader));
        }
        jsonReader.endObject();
    }
}
