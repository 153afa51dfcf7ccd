/*
 * Holds a list of tag strings and serializes it as a single field with numeric id 30. toJson$13
 * and fromJson$13 open and close the JSON object around toJsonBody$13 and the per-key
 * fromJsonField$13. Both obtain the list adapter through ContactUsSettingstagsTypeToken, so Gson
 * knows the elements are strings and not just a raw List. Keys whose ids are not 30 are skipped
 * while reading.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zendesk.util.CollectionUtils;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

public class ContactUsSettings implements Serializable {

    /**
     * Set to null when the JSON sends null for the field, and left null when the field is absent.
     */
    private List<String> tags;

    /**
     * Goes through CollectionUtils.copyOf instead of returning the field directly, so what that
     * helper does with a null list decides what callers get when no tags were read.
     */
    public List<String> getTags() {
        return CollectionUtils.copyOf(tags);
    }

    /*
     * Serialize body of {@link ContactUsSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    protected void toJsonBody$13(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        // Always true: the field is written even when null
        if (this != this.tags) {
            // Field "tags" (id: 30)
            optimizedJsonWriter.writeFieldName(jsonWriter, 30);
            // A new token is built on each call so the resolver receives the full List<String>
            // type; a null list is still passed to write, and the resolved adapter handles it.
            TypeAdapterResolver.resolveAdapter(gson, new ContactUsSettingstagsTypeToken(), this.tags).write(jsonWriter, this.tags);
        }
    }

    /*
     * Serialize {@link ContactUsSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    public void toJson$13(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();
        this.toJsonBody$13(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /*
     * Deserialize one field of {@link ContactUsSettings} from {@link JsonReader}
     *
     *  @param jsonReader - Reader to deserialize model from
     */
    protected void fromJsonField$13(Gson gson, JsonReader jsonReader, int fieldId) throws IOException
    {
        // The token is only inspected here; the case below must consume it in either branch.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldId) {

            // Field "tags" (id: 30)
            case 30: {
                if (isNotNull) {
                    // The token carries the element type, so Gson's collection adapter reads each
                    // entry as a String.
                    this.tags = gson.getAdapter(new ContactUsSettingstagsTypeToken()).read(jsonReader);
                } else {
                    this.tags = null;
                    // Consuming the null keeps the reader on the next key for fromJson$13's loop.
                    jsonReader.nextNull();
                }
            }
            break;

            // Only id 30 is part of this model; every other value is skipped whole, nested content
            // included.
            default: {
                // Field value, not from the model, should be ignored
                jsonReader.skipValue();
            }
        }
    }

    /*
     * Deserialize {@link ContactUsSettings} from {@link JsonReader}
     */
    public void fromJson$13(Gson gson, JsonReader jsonReader, FieldIdReader optimizedFieldIdReader) throws IOException
    {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Keys repeat the read in order, so a second tags entry in the same object replaces
            // the first one.
            this.fromJsonField$13(gson, jsonReader, optimizedFieldIdReader.readFieldId(jsonReader));
        }
        jsonReader.endObject();
    }
}
