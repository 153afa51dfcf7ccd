/*
 * Groups the SDK settings and the account settings under numeric field ids 37 and 168, and
 * converts them to and from JSON. The write path opens an object and lets toJsonBody$51 hand each
 * nested value to the adapter that TypeAdapterResolver finds. The read path loops over the keys,
 * maps each to an id, and reads the nested object with the adapter Gson registers for its class.
 * The getters replace a missing nested object with an empty one, so callers never get null.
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

public class MobileSettings {

    /**
     * Null until a non-null sdk value is read; an explicit JSON null sets it back to null.
     */
    private SdkSettings sdk;
    /**
     * Follows the same null rules as sdk under field id 168.
     */
    private AccountSettings account;

    public SdkSettings getSdkSettings() //Never return null
    {
        // While sdk is null, each call creates a fresh SdkSettings, so changes made to the
        // returned object are not kept and two calls return different instances.
        return sdk == null ? new SdkSettings() : sdk;
    }

    public AccountSettings getAccountSettings()  //Never return null
    {
        // Like getSdkSettings, this returns a new empty AccountSettings on every call while
        // account is null.
        return account == null ? new AccountSettings() : account;
    }
    /*
     * Serialize body of {@link MobileSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    protected void toJsonBody$51(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        // Always true: the fields are written even when null
        if ((Object) this != this.sdk) {
            // Field "sdk" (id: 37)
            optimizedJsonWriter.writeFieldName(jsonWriter, 37);
            // A null sdk is still passed to write, so the resolved adapter decides how the null is
            // emitted.
            TypeAdapterResolver.resolveAdapter(gson, SdkSettings.class, this.sdk).write(jsonWriter, this.sdk);
        }
        if ((Object) this != this.account) {
            // Field "account" (id: 168)
            optimizedJsonWriter.writeFieldName(jsonWriter, 168);
            // Written after sdk, so the JSON field order is 37 then 168.
            TypeAdapterResolver.resolveAdapter(gson, AccountSettings.class, this.account).write(jsonWriter, this.account);
        }
    }

    /*
     * Serialize {@link MobileSettings} model to {@link JsonWriter}
     *
     * @param jsonWriter - Writer to send serialized model to
     */
    public void toJson$51(Gson gson, JsonWriter jsonWriter, FieldNameWriter optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();
        this.toJsonBody$51(gson, jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }

    /*
     * Deserialize one field of {@link MobileSettings} from {@link JsonReader}
     *
     *  @param jsonReader - Reader to deserialize model from
     */
    protected void fromJsonField$51(Gson gson, JsonReader jsonReader, int fieldId) throws IOException
    {
        // The peek decides the branch without consuming the token.
        boolean isNotNull = jsonReader.peek() != JsonToken.NULL;

        switch (fieldId) {

            // Field "sdk" (id: 37)
            case 37: {
                if (isNotNull) {
                    // The nested object is read by the adapter Gson has registered for
                    // SdkSettings, which must consume the whole object.
                    this.sdk = gson.getAdapter(SdkSettings.class).read(jsonReader);
                } else {
                    this.sdk = null;
                    // The field is cleared and the null token consumed, keeping the reader aligned
                    // for the next key.
                    jsonReader.nextNull();
                }
            }
            break;

            // Field "account" (id: 168)
            case 168: {
                if (isNotNull) {
                    // For AccountSettings this reader in turn calls fromJson$56 when Gson's
                    // registered adapter is OptimizedAccountSettingsTypeAdapter.
                    this.account = gson.getAdapter(AccountSettings.class).read(jsonReader);
                } else {
                    this.account = null;
                    // Clears account and consumes the null token so the key loop can continue.
                    jsonReader.nextNull();
                }
            }
            break;

            // Ids other than 37 and 168 are skipped along with any nested content.
            default: {
                // Field value, not from the model, should be ignored
                jsonReader.skipValue();
            }
        }
    }

    /*
     * Deserialize {@link MobileSettings} from {@link JsonReader}
     */
    public void fromJson$51(Gson gson, JsonReader jsonReader, FieldIdReader optimizedFieldIdReader) throws IOException
    {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // A repeated key overwrites the earlier value, because each key is handled as it
            // arrives.
            this.fromJsonField$51(gson, jsonReader, optimizedFieldIdReader.readFieldId(jsonReader));
        }
        jsonReader.endObject();
    }
}
