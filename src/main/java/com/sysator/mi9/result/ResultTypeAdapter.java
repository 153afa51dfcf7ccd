/*
 * Converts PlaceRecord to and from a JSON object whose keys are numeric field ids instead of
 * names. write always emits ids 79 and 70 for the two long fields, then each reference field under
 * its own id, handing nested values to the adapter TypeAdapterResolver picks for that class. read
 * takes the keys in whatever order they arrive, maps each id back to a field through a switch, and
 * skips ids it does not know. A field survives a round trip only if both sides use the same id,
 * such as segment under 100.
 */
package com.sysator.mi9.result;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysator.mi9.i.model.AttributeFlag;
import com.sysator.mi9.i.model.AttributeToggle;
import com.sysator.mi9.i.model.DownloadState;
import com.sysator.mi9.i.model.adapter.BootState;
import com.sysator.mi9.i.model.adapter.EmptyModel;
import com.sysator.mi9.i.model.adapter.ToggleAttributes;
import com.sysator.mi9.storage.Settings2;
import com.sysator.mi9.channelsetting.ServerSettings;
import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import java.io.IOException;

/**
 * Gson adapter for {@link PlaceRecord} whose field names are written and read as numeric ids.
 */
public final class ResultTypeAdapter extends TypeAdapter implements AdapterFactory {

    /**
     * Gson instance used to look up adapters for nested values in both directions.
     */
    private Gson gs;
    /**
     * Turns each incoming key into the int id that read switches on.
     */
    private FieldIdReader ns;
    /**
     * Writes an int id as the key of the next member.
     */
    private FieldNameWriter nw;

    public ResultTypeAdapter(final Gson gson, final FieldIdReader fieldIdReader, final FieldNameWriter fieldNameWriter)  {
        this.gs = gson;
        this.ns = fieldIdReader;
        this.nw = fieldNameWriter;
    }

    /**
     * A null record writes a JSON null and nothing else, and read answers that token with a null
     * result, so a null record round-trips.
     */
    public final void write(final JsonWriter out, final Object object)
            throws IOException {
        if (object == null) {
            out.nullValue();
            return;
        }

        final PlaceRecord value = (PlaceRecord) object;
        final Gson gson = gs;
        final FieldNameWriter nameWriter = nw;
        out.beginObject();
        // The two long fields are written unconditionally, so every object this method emits
        // carries at least ids 79 and 70.
        nameWriter.writeFieldName(out, 79);
        TypeAdapterResolver.resolveAdapter(gson, long.class, value.abandonTimeout).write(out, value.abandonTimeout);
        nameWriter.writeFieldName(out, 70);
        TypeAdapterResolver.resolveAdapter(gson, long.class, value.abbreviationCode).write(out, value.abbreviationCode);
        // Optional fields are left out only when they refer to the record itself.
        if ((Object) value != value.acceptedValue) {
            nameWriter.writeFieldName(out, 29);
            // JsonWriter writes a JSON null for a null String, so a null acceptedValue still gets
            // its key here.
            out.value(value.acceptedValue);
        }
        if ((Object) value != value.addressCountry) {
            nameWriter.writeFieldName(out, 157);
            out.value(value.addressCountry);
        }
        if ((Object) value != value.request) {
            nameWriter.writeFieldName(out, 128);
            TypeAdapterResolver.resolveAdapter(gson, BootState.class, value.request).write(out, value.request);
        }
        if ((Object) value != value.segment) {
            nameWriter.writeFieldName(out, 100);
            TypeAdapterResolver.resolveAdapter(gson, AttributeToggle.class, value.segment).write(out, value.segment);
        }
        if ((Object) value != value.option) {
            nameWriter.writeFieldName(out, 127);
            TypeAdapterResolver.resolveAdapter(gson, PlaceOption.class, value.option).write(out, value.option);
        }
        if ((Object) value != value.data) {
            nameWriter.writeFieldName(out, 92);
            TypeAdapterResolver.resolveAdapter(gson, ToggleAttributes.class, value.data).write(out, value.data);
        }
        if ((Object) value != value.outState) {
            nameWriter.writeFieldName(out, 160);
            TypeAdapterResolver.resolveAdapter(gson, Settings2.class, value.outState).write(out, value.outState);
        }
        if ((Object) value != value.custom) {
            nameWriter.writeFieldName(out, 158);
            TypeAdapterResolver.resolveAdapter(gson, PlaceOptions.class, value.custom).write(out, value.custom);
        }
        if ((Object) value != value.initial) {
            nameWriter.writeFieldName(out, 63);
            TypeAdapterResolver.resolveAdapter(gson, ServerSettings.class, value.initial).write(out, value.initial);
        }
        if ((Object) value != value.output) {
            nameWriter.writeFieldName(out, 3);
            TypeAdapterResolver.resolveAdapter(gson, DownloadState.class, value.output).write(out, value.output);
        }
        if ((Object) value != value.trials) {
            nameWriter.writeFieldName(out, 81);
            TypeAdapterResolver.resolveAdapter(gson, AttributeFlag.class, value.trials).write(out, value.trials);
        }
        out.endObject();
    }

    /**
     * Returns null for a JSON null, otherwise a new PlaceRecord filled from whichever ids appear;
     * fields whose ids are absent keep the values the PlaceRecord constructor gave them.
     */
    public final Object read(final JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        final PlaceRecord intermediate = new PlaceRecord();
        final Gson gson = gs;
        final FieldIdReader ns = this.ns;
        in.beginObject();
        while (in.hasNext()) {
            // The id must be read before peeking, so that the peek below sees the value token
            // belonging to this key.
            final int index = ns.readFieldId(in);
            // Computed once per member; every case either reads the value through an adapter or
            // consumes the null with nextNull, so exactly one value is taken per key.
            final boolean nonNull = in.peek() != JsonToken.NULL;
            switch (index) {
                case 100: {
                    if (nonNull) {
                        // If an id appears twice in one object, the later value overwrites the
                        // earlier one.
                        intermediate.segment = gson.getAdapter(AttributeToggle.class).read(in);
                        break;
                    }
                    intermediate.segment = null;
                    in.nextNull();
                    break;
                }
                case 128: {
                    if (nonNull) {
                        intermediate.request = gson.getAdapter(BootState.class).read(in);
                        break;
                    }
                    intermediate.request = null;
                    in.nextNull();
                    break;
                }
                case 3: {
                    if (nonNull) {
                        intermediate.output = gson.getAdapter(DownloadState.class).read(in);
                        break;
                    }
                    intermediate.output = null;
                    in.nextNull();
                    break;
                }
                case 70: {
                    if (nonNull) {
                        intermediate.abbreviationCode = gson.getAdapter(Long.class).read(in);
                        break;
                    }
                    // A null here is consumed but abbreviationCode keeps its current value rather
                    // than being set to null; id 79 below behaves the same way for abandonTimeout.
                    in.nextNull();
                    break;
                }
                case 63: {
                    if (nonNull) {
                        intermediate.initial = gson.getAdapter(ServerSettings.class).read(in);
                        break;
                    }
                    intermediate.initial = null;
                    in.nextNull();
                    break;
                }
                case 79: {
                    if (nonNull) {
                        intermediate.abandonTimeout = gson.getAdapter(Long.class).read(in);
                        break;
                    }
                    in.nextNull();
                    break;
                }
                case 29: {
                    if (nonNull) {
                        // A boolean token becomes the text "true" or "false", and strings or
                        // numbers come back as text through nextString, so a boolean true under id
                        // 29 yields acceptedValue "true".
                        intermediate.acceptedValue = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                        break;
                    }
                    intermediate.acceptedValue = null;
                    in.nextNull();
                    break;
                }
                case 127: {
                    if (nonNull) {
                        intermediate.option = gson.getAdapter(PlaceOption.class).read(in);
                        break;
                    }
                    intermediate.option = null;
                    in.nextNull();
                    break;
                }
                case 160: {
                    if (nonNull) {
                        intermediate.outState = gson.getAdapter(Settings2.class).read(in);
                        break;
                    }
                    intermediate.outState = null;
                    in.nextNull();
                    break;
                }
                case 157: {
                    if (nonNull) {
                        // Same boolean-to-text conversion as id 29, applied to addressCountry.
                        intermediate.addressCountry = in.peek() == JsonToken.BOOLEAN ? Boolean.toString(in.nextBoolean()) : in.nextString();
                        break;
                    }
                    intermediate.addressCountry = null;
                    in.nextNull();
                    break;
                }
                case 92: {
                    if (nonNull) {
                        intermediate.data = gson.getAdapter(ToggleAttributes.class).read(in);
                        break;
                    }
                    intermediate.data = null;
                    in.nextNull();
                    break;
                }
                case 81: {
                    if (nonNull) {
                        intermediate.trials = gson.getAdapter(AttributeFlag.class).read(in);
                        break;
                    }
                    intermediate.trials = null;
                    in.nextNull();
                    break;
                }
                case 158: {
                    if (nonNull) {
                        intermediate.custom = gson.getAdapter(PlaceOptions.class).read(in);
                        break;
                    }
                    intermediate.custom = null;
                    in.nextNull();
                    break;
                }
                default:
                    // Ids not matched above go to EmptyModel.skip, which must consume exactly
                    // that one value, or the next readFieldId call would land on a value instead
                    // of a key.
                    EmptyModel.skip(in);
            }
        }
        // Closing the object leaves the caller's reader positioned just after this record.
        in.endObject();
        return intermediate;
    }
}
