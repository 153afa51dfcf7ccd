/*
 * Holds the account's attachment settings and converts them to and from JSON keyed by numeric
 * field ids. toJson$56 opens an object, lets toJsonBody$56 emit each field as an id plus a value,
 * and then closes the object. fromJson$56 opens an object, asks the FieldIdReader for the id of
 * each key, and hands that id to fromJsonField$56. The body and field methods write or read no
 * braces themselves, so they must run between the beginObject and endObject calls of these
 * wrappers.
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
 * Account settings
 */
public class AccountSettings {

    /**
     * Stays null when the JSON omits the field or sends null for it.
     */
    private AttachmentSettings attachments;

    public AttachmentSettings getAttachmentSettings() {
        return this.attachments;
    }

    /*
     * Serialize body of {@link AccountSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    protected void toJsonBody$56(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        // Always true: the field is written even when null
        if ((Object) this != this.attachments) {
            // Field "attachments" (id: 41)
            optimizedJsonWriter.writeFieldName(jsonWriter, 41);
            // Uses whichever adapter TypeAdapterResolver returns for AttachmentSettings and passes
            // the value even when it is null, so that adapter decides how null is written.
            TypeAdapterResolver.resolveAdapter(gson, AttachmentSettings.class, this.attachments).write(jsonWriter, this.attachments);
        }
    }

    /*
     * Serialize {@link AccountSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    public void toJson$56(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();
        this.toJsonBody$56(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /*
     * Deserialize one field of {@link AccountSettings} from {@link JsonReader}
     *
     *  @param jsonReader - Reader to deserialize model from
     */
    protected void fromJsonField$56(Gson gson, JsonReader jsonReader, int fieldId) throws IOException
    {
        // The peek does not consume the token, so each case can tell a JSON null apart; each
        // branch must still consume exactly one value to keep the loop in fromJson$56 aligned with
        // the next key.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldId) {

            // Field "attachments" (id: 41)
            case 41: {
                if (isNotNull) {
                    this.attachments = gson.getAdapter(AttachmentSettings.class).read(jsonReader);
                } else {
                    this.attachments = null;
                    // nextNull consumes the null token; leaving it in place would make the next
                    // readFieldId call read a value instead of a key.
                    jsonReader.nextNull();
                }
            }
            break;

            // Any id other than 41 lands here, and skipValue drops the whole value, including
            // nested objects or arrays.
            default: {
                // Field value, not from the model, should be ignored
                jsonReader.skipValue();
            }
        }
    }

    /*
     * Deserialize {@link AccountSettings} from {@link JsonReader}
     */
    public void fromJson$56(Gson gson, JsonReader jsonReader, FieldIdReader optimizedFieldIdReader) throws IOException
    {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // readFieldId must consume the key and yield its id, for example 41 for attachments,
            // before fromJsonField$56 reads the value that follows it.
            this.fromJsonField$56(gson, jsonReader, optimizedFieldIdReader.readFieldId(jsonReader));
        }
        // endObject only succeeds once every value inside the object has been consumed by the
        // loop.
        jsonReader.endObject();
    }
}
