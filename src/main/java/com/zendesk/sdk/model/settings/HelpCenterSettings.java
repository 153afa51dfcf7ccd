/*
 * Holds whether the help center is enabled and its locale string, and converts them to and from
 * JSON keyed by numeric field ids: 48 for enabled and 132 for locale. Writing opens an object in
 * toJson$59 and emits both fields in toJsonBody$59. Reading loops over the keys in fromJson$59,
 * maps each one to an id, and lets fromJsonField$59 read the value inline without an adapter
 * lookup for locale. Unknown ids are skipped.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

/**
 * Helpcenter settings
 */
public class HelpCenterSettings {

    /**
     * Defaults to false and is not reset by a JSON null.
     */
    private boolean enabled;
    /**
     * Set to null by a JSON null and left null when the field is absent.
     */
    private String locale;

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getLocale()
    {
        return locale;
    }

    /*
     * Serialize body of {@link HelpCenterSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    protected void toJsonBody$59(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        // Field "enabled" (id: 48)
        optimizedJsonWriter.writeFieldName(jsonWriter, 48);
        // Written as a plain JSON boolean every time.
        jsonWriter.value(this.enabled);
        // Always true: the field is written even when null
        if ((Object) this != this.locale) {
            // Field "locale" (id: 132)
            optimizedJsonWriter.writeFieldName(jsonWriter, 132);
            // Gson's JsonWriter.value(String) writes a JSON null when locale is null, so the key
            // is never left without a value.
            jsonWriter.value(this.locale);
        }
    }

    /*
     * Serialize {@link HelpCenterSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    public void toJson$59(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();
        this.toJsonBody$59(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /*
     * Deserialize one field of {@link HelpCenterSettings} from {@link JsonReader}
     *
     *  @param jsonReader - Reader to deserialize model from
     */
    protected void fromJsonField$59(Gson gson, JsonReader jsonReader, int fieldId) throws IOException
    {
        // The token is peeked but not consumed; the chosen case must consume it.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldId) {

            // Field "enabled" (id: 48)
            case 48: {
                if (isNotNull) {
                    // Unboxed into the primitive; null was already excluded by the peek above.
                    this.enabled = gson.getAdapter(Boolean.class).read(jsonReader);
                } else {
                    // Consumes the null without resetting enabled.
                    jsonReader.nextNull();
                }
            }
            break;

            // Field "locale" (id: 132)
            case 132: {
                // Any non-null token is taken as a locale, so the two branches below decide how it
                // is turned into text.
                if (isNotNull) {
                    // Inline type, read is inline
                    if (jsonReader.peek() != JsonToken.BOOLEAN) {
                        // nextString also accepts a JSON number and returns its text, for example
                        // 12 becomes "12"; an object or array here makes it throw.
                        this.locale = jsonReader.nextString();
                    } else {
                        // Booleans are accepted and stored as their string form
                        this.locale = Boolean.toString(jsonReader.nextBoolean());
                    }
                } else {
                    // Both clearing the field and consuming the token are needed: the first
                    // records the null, and the second keeps the reader aligned.
                    this.locale = null;
                    jsonReader.nextNull();
                }
            }
            break;

            // Ids other than 48 and 132 have their values skipped whole.
            default: {
                // Field value, not from the model, should be ignored
                jsonReader.skipValue();
            }
        }
    }

    /*
     * Deserialize {@link HelpCenterSettings} from {@link JsonReader}
     */
    public void fromJson$59(Gson gson, JsonReader jsonReader, FieldIdReader optimizedFieldIdReader) throws IOException
    {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // readFieldId consumes each key before fromJsonField$59 reads its value, which keeps
            // the reader's key and value order intact.
            this.fromJsonField$59(gson, jsonReader, optimizedFieldIdReader.readFieldId(jsonReader));
        }
        jsonReader.endObject();
    }
}
