/*
 * Holds one flag saying whether conversations are enabled, and reads and writes it as the JSON
 * field with numeric id 48. toJson$16 wraps toJsonBody$16 in an object, and fromJson$16 loops over
 * the object's keys, turning each one into an id with the FieldIdReader and passing it to
 * fromJsonField$16. Unknown ids are skipped, and a null value leaves the flag unchanged.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

public class ConversationsSettings {

    /**
     * Defaults to false; neither a missing field nor a JSON null changes it.
     */
    private boolean enabled;

    public boolean isEnabled()
    {
        return enabled;
    }

    /*
     * Serialize body of {@link ConversationsSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    protected void toJsonBody$16(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        // Field "enabled" (id: 48)
        optimizedJsonWriter.writeFieldName(jsonWriter, 48);
        // Always written, since a primitive boolean has no null case.
        jsonWriter.value(this.enabled);
    }

    /*
     * Serialize {@link ConversationsSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    public void toJson$16(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();
        this.toJsonBody$16(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /*
     * Deserialize one field of {@link ConversationsSettings} from {@link JsonReader}
     *
     *  @param jsonReader - Reader to deserialize model from
     */
    protected void fromJsonField$16(Gson gson, JsonReader jsonReader, int fieldId) throws IOException
    {
        // peek does not advance the reader; each branch below consumes the value itself.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldId) {

            // Field "enabled" (id: 48)
            case 48: {
                if (isNotNull) {
                    // Unboxing is safe here because the null case was excluded by the peek above.
                    this.enabled = gson.getAdapter(Boolean.class).read(jsonReader);
                } else {
                    // The null is consumed without touching enabled, so the field keeps its
                    // earlier value.
                    jsonReader.nextNull();
                }
            }
            break;

            // Values under ids other than 48 are skipped so they do not disturb the key and value
            // order.
            default: {
                // Field value, not from the model, should be ignored
                jsonReader.skipValue();
            }
        }
    }

    /*
     * Deserialize {@link ConversationsSettings} from {@link JsonReader}
     */
    public void fromJson$16(Gson gson, JsonReader jsonReader, FieldIdReader optimizedFieldIdReader) throws IOException
    {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // An empty object leaves the loop at once and keeps enabled at false.
            this.fromJsonField$16(gson, jsonReader, optimizedFieldIdReader.readFieldId(jsonReader));
        }
        jsonReader.endObject();
    }
}
