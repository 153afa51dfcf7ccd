/*
 * Serializes ServerSettings to JSON and back with Gson's streaming API, using numeric ids that
 * FieldNameWriter and FieldIdReader map to property names and back. write always emits all
 * thirteen properties in a fixed order, using direct JsonWriter.value calls for some and resolved
 * adapters for the long and float values. read accepts properties in any order, dispatches on the
 * id, and leaves anything missing or null at the ServerSettings constructor value. The id for each
 * property, such as 151 for dimension, must match between write and read.
 */
package com.sysator.mi9.channelsetting;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Json serializer for class {@link ServerSettings}
 */
public final class ChannelOptionsTypeAdapter extends TypeAdapter<ServerSettings> implements AdapterFactory {

    /**
     * Supplies the Boolean, Long and Float adapters used in read, and is passed to
     * TypeAdapterResolver in write.
     */
    private Gson gson;

    /**
     * Supplies, for each incoming property, the integer id that read switches on.
     */
    private FieldIdReader fieldIndexer;

    /**
     * Writes the property name for each id in write.
     */
    private FieldNameWriter tokenWriter;

    public ChannelOptionsTypeAdapter(Gson gson, FieldIdReader fieldIndexer, FieldNameWriter tokenWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIndexer;
        this.tokenWriter = tokenWriter;
    }

    @Override
    public final void write(JsonWriter out, ServerSettings object) throws IOException {
        // A null settings object is written as JSON null, and read maps that back to null.
        if (object == null) {
            out.nullValue();
            return;
        }
        final Gson gson = this.gson;
        final FieldNameWriter nameWriter = this.tokenWriter;
        // No property is skipped, so the output always has all thirteen names even when the values
        // are defaults.
        out.beginObject();
        nameWriter.writeFieldName(out, 89);
        out.value(object.attributes);
        nameWriter.writeFieldName(out, 156);
        out.value(object.argMode);
        nameWriter.writeFieldName(out, 108);
        TypeAdapterResolver.resolveAdapter(gson, long.class, object.audioFocusHelper).write(out, object.audioFocusHelper);
        nameWriter.writeFieldName(out, 9);
        TypeAdapterResolver.resolveAdapter(gson, long.class, object.backgroundSession).write(out, object.backgroundSession);
        nameWriter.writeFieldName(out, 124);
        TypeAdapterResolver.resolveAdapter(gson, long.class, object.buildings).write(out, object.buildings);
        nameWriter.writeFieldName(out, 151);
        // Boxing selects JsonWriter.value(Number), which writes the int as a plain integer, so 3
        // is written as 3.
        out.value(Integer.valueOf(object.dimension));
        nameWriter.writeFieldName(out, 28);
        TypeAdapterResolver.resolveAdapter(gson, long.class, object.dragDetector).write(out, object.dragDetector);
        nameWriter.writeFieldName(out, 25);
        out.value(Integer.valueOf(object.execute));
        nameWriter.writeFieldName(out, 143);
        // isDeleted is written as a float through the resolver, so read must use the Float adapter
        // for id 143 as well.
        TypeAdapterResolver.resolveAdapter(gson, float.class, object.isDeleted).write(out, object.isDeleted);
        nameWriter.writeFieldName(out, 21);
        TypeAdapterResolver.resolveAdapter(gson, long.class, object.module).write(out, object.module);
        nameWriter.writeFieldName(out, 102);
        out.value(Integer.valueOf(object.dynamic));
        nameWriter.writeFieldName(out, 115);
        out.value(Integer.valueOf(object.motorway));
        nameWriter.writeFieldName(out, 164);
        out.value(object.nearbySuggestionsSelected);
        out.endObject();
    }

    @Override
    public final ServerSettings read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Missing properties and explicit nulls both leave the constructor values in place; read
        // never sets a field to null.
        ServerSettings object = new ServerSettings();
        final Gson gson = this.gson;
        final FieldIdReader idReader = this.fieldIndexer;
        int idx;
        boolean wasSet;
        in.beginObject();
        while (in.hasNext()) {

            // Ids not listed below fall through to default, where Gson's skipValue discards the
            // whole value, nested objects included.
            idx = idReader.readFieldId(in);
            // Checked before any read so that a null can be left for the nextNull call after the
            // switch.
            wasSet = in.peek() != JsonToken.NULL;
            switch (idx) {

                case 89:
                    if (wasSet) {
                        // A non-null value is read through Gson's Boolean adapter; continue
                        // bypasses the trailing nextNull because the value is already consumed.
                        object.attributes = gson.getAdapter(Boolean.class).read(in);
                        continue;
                    }
                    break;
                case 156:
                    if (wasSet) {
                        object.argMode = gson.getAdapter(Boolean.class).read(in);
                        continue;
                    }
                    break;
                case 108:
                    if (wasSet) {
                        object.audioFocusHelper = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    break;
                case 9:
                    if (wasSet) {
                        object.backgroundSession = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    break;
                case 124:
                    if (wasSet) {
                        object.buildings = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    break;
                case 151:
                    if (wasSet) {
                        try {
                            // nextInt also accepts a quoted number such as "7", but a value like
                            // 7.5 or "abc" throws NumberFormatException, which is rethrown as
                            // JsonSyntaxException so callers get the same exception type as other
                            // Gson parse failures.
                            object.dimension = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 28:
                    if (wasSet) {
                        object.dragDetector = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    break;
                case 25:
                    if (wasSet) {
                        try {
                            object.execute = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 143:
                    if (wasSet) {
                        object.isDeleted = gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    break;
                case 21:
                    if (wasSet) {
                        object.module = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    break;
                case 102:
                    if (wasSet) {
                        try {
                            object.dynamic = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 115:
                    if (wasSet) {
                        try {
                            object.motorway = in.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                case 164:
                    if (wasSet) {
                        object.nearbySuggestionsSelected = gson.getAdapter(Boolean.class).read(in);
                        continue;
                    }
                    break;

                default:
                    // skipValue consumes the value, and continue bypasses nextNull.
                    in.skipValue();
                    continue;
            }
            // Only a JSON null reaches this call; consuming it lets the next hasNext see the
            // following name.
            in.nextNull();
        }
        in.endObject();
        return object;
    }

}
