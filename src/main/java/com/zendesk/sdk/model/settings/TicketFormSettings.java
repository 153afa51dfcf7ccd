/*
 * Ticket-form settings with a single availability flag. They are read from and written to a JSON
 * object keyed by numeric field ids, in the same way as the other settings models. fromJson maps
 * each key through the FieldIdReader, and fromJsonField keeps only id 95 and skips every other
 * value.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;

public class TicketFormSettings {

    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    public void fromJson(Gson gson, JsonReader in, FieldIdReader optimizedJsonReader) throws IOException {
        in.beginObject();

        while(in.hasNext()) {
            fromJsonField(gson, in, optimizedJsonReader.readFieldId(in));
        }

        in.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader in, int fieldId) throws IOException {
        // On a JSON null the flag keeps its previous value (false on a new instance), and the null
        // token is consumed so reading can continue.
        boolean fieldIsPresent = in.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 95: {
                if (fieldIsPresent) {
                    this.available = gson.getAdapter(Boolean.class).read(in);
                } else {
                    in.nextNull();
                }
                return;
            }
            default:
                in.skipValue();
        }
    }

    public void toJson(Gson gson, JsonWriter out, FieldNameWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonBody(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter out, FieldNameWriter optimizedJsonWriter) throws IOException {
        // The flag is always written under id 95, which is the id fromJsonField reads, so reading
        // the output back restores it.
        optimizedJsonWriter.writeFieldName(out, 95);
        out.value(this.available);
    }
}
