/*
 * Holds rate-my-app settings read from a JSON object whose keys are numeric field ids, and writes
 * them back under the same ids. fromJson walks the object, turns each key into an id with the
 * FieldIdReader and lets fromJsonField decode the value for that id. toJson wraps toJsonBody,
 * which writes every field through the FieldNameWriter. Duration is stored in days and delay in
 * seconds, and both getters return milliseconds.
 */
package com.zendesk.sdk.model.settings;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.zendesk.util.CollectionUtils;

import app.json.adapters.TypeAdapterResolver;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RateMyAppSettings implements Serializable {

    private boolean enabled;

    private int visits;

    // in days
    private long duration;

    // in seconds
    private long delay;

    private List<String> tags;

    private String androidStoreUrl;

    public boolean isEnabled() {
        return enabled;
    }

    public int getVisits() {
        return visits;
    }

    /**
     * Converts the stored day count to milliseconds. For example, 7 days gives 7 × 86,400,000 =
     * 604,800,000.
     */
    public long getDuration() {
        return TimeUnit.DAYS.toMillis(duration);
    }

    /**
     * Converts the stored seconds to milliseconds. For example, a delay of 30 gives 30,000.
     */
    public long getDelay() {
        return TimeUnit.SECONDS.toMillis(delay);
    }

    public List<String> getTags() {
        return CollectionUtils.copyOf(tags);
    }

    public String getAndroidStoreUrl() {
        return androidStoreUrl;
    }

    public void fromJson(Gson gson, JsonReader in, FieldIdReader optimizedJsonReader) throws IOException {
        in.beginObject();

        // fromJsonField expects the reader to be on the value, so each key goes through
        // readFieldId first, and the loop ends at the object's closing brace.
        while(in.hasNext()) {
            fromJsonField(gson, in, optimizedJsonReader.readFieldId(in));
        }

        in.endObject();
    }

    protected void fromJsonField(Gson gson, JsonReader in, int fieldId) throws IOException {
        // The token is peeked once before dispatch. On a JSON null, reference fields are cleared
        // and primitive fields keep their current value (0 or false on a new instance). The null
        // token is always consumed so the loop can move on.
        boolean fieldIsPresent = in.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 116: {
                if (fieldIsPresent) {
                    // A boolean token is stored as the text "true" or "false". Strings and numbers
                    // are read as text with nextString.
                    if (in.peek() != JsonToken.BOOLEAN) {
                        this.androidStoreUrl = in.nextString();
                    } else {
                        this.androidStoreUrl = Boolean.toString(in.nextBoolean());
                    }
                } else {
                    this.androidStoreUrl = null;
                    in.nextNull();
                }
                return;
            }
            case 30: {
                if (fieldIsPresent) {
                    // The List<String> type token makes Gson resolve an adapter for a list of
                    // strings.
                    this.tags = gson.getAdapter(new RateMyAppSettingstagsTypeToken()).read(in);
                } else {
                    this.tags = null;
                    in.nextNull();
                }
                return;
            }
            case 140: {
                if (fieldIsPresent) {
                    try {
                        // nextInt throws NumberFormatException for values such as 2.5 or numbers
                        // outside the int range. It is rethrown as JsonSyntaxException, so callers
                        // see a Gson parse error.
                        this.visits = in.nextInt();
                    } catch (NumberFormatException nfe) {
                        throw new JsonSyntaxException(nfe);
                    }
                } else {
                    in.nextNull();
                }
                return;
            }
            case 31: {
                if (fieldIsPresent) {
                    // Unboxing the Long is safe here because the null case is handled in the else
                    // branch.
                    this.delay = gson.getAdapter(Long.class).read(in);
                } else {
                    in.nextNull();
                }
                return;
            }
            case 138: {
                if (fieldIsPresent) {
                    this.duration = gson.getAdapter(Long.class).read(in);
                } else {
                    in.nextNull();
                }
                return;
            }
            case 48: {
                if (fieldIsPresent) {
                    this.enabled = gson.getAdapter(Boolean.class).read(in);
                } else {
                    in.nextNull();
                }
                return;
            }
            default:
                // Ids with no matching field have their value skipped, so unknown keys never stop
                // the parse.
                in.skipValue();
        }
    }

    public void toJson(Gson gson, JsonWriter out, FieldNameWriter optimizedJsonWriter) throws IOException {
        out.beginObject();
        toJsonBody(gson, out, optimizedJsonWriter);
        out.endObject();
    }

    protected void toJsonBody(Gson gson, JsonWriter out, FieldNameWriter optimizedJsonWriter) throws IOException {
        // The primitive fields are always written, in the order enabled, visits, duration, delay,
        // each after its numeric id. Duration and delay are written in their stored units, not as
        // the millisecond values the getters return.
        optimizedJsonWriter.writeFieldName(out, 48);
        out.value(this.enabled);

        optimizedJsonWriter.writeFieldName(out, 140);
        out.value(Integer.valueOf(this.visits));

        optimizedJsonWriter.writeFieldName(out, 138);
        TypeAdapterResolver.resolveAdapter(gson, long.class, this.duration).write(out, this.duration);

        optimizedJsonWriter.writeFieldName(out, 31);
        TypeAdapterResolver.resolveAdapter(gson, long.class, this.delay).write(out, this.delay);

        // Identity checks against this are always true, so these fields are written even when null
        if (this != this.tags) {
            optimizedJsonWriter.writeFieldName(out, 30);
            TypeAdapterResolver.resolveAdapter(gson, new RateMyAppSettingstagsTypeToken(), this.tags).write(out, this.tags);
        }

        if ((Object) this != this.androidStoreUrl) {
            optimizedJsonWriter.writeFieldName(out, 116);
            // When androidStoreUrl is null, JsonWriter.value writes a JSON null.
            out.value(this.androidStoreUrl);
        }
    }
}
