/*
 * Converts CoordinateRecord objects to and from JSON with Gson's streaming API, naming each
 * property by a numeric id instead of a literal string. write emits the five primitive values
 * first and then the seven boxed ones, each preceded by an id that FieldNameWriter turns into a
 * name. read gets ids back through FieldIdReader and dispatches on them. The ids must match on
 * both sides: 60 always carries pointId and 75 always carries formattedTime, so changing one side alone
 * sends that value to the default branch when it is read.
 */
package com.sysator.mi9.channelsetting;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysator.mi9.i.model.adapter.EmptyObject;

import java.io.IOException;

/**
 * Json serializer for class {@link CoordinateRecord}
 */
public final class ChannelSettingTypeAdapter extends TypeAdapter<CoordinateRecord> implements AdapterFactory {

    /**
     * Shared Gson instance; both directions take the Long, Double and Float adapters from it
     * instead of parsing numbers by hand.
     */
    private Gson gson;

    /**
     * Supplies, for each incoming property, the integer id that read switches on.
     */
    private FieldIdReader fieldIndexer;

    /**
     * Writes the property name for a given id; write calls it just before each value.
     */
    private FieldNameWriter tokenWriter;

    public ChannelSettingTypeAdapter(Gson gson, FieldIdReader fieldIndexer, FieldNameWriter tokenWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIndexer;
        this.tokenWriter = tokenWriter;
    }

    @Override
    public final void write(JsonWriter out, CoordinateRecord record) throws IOException {
        // A null record becomes a JSON null rather than an empty object, and read turns that null
        // back into null.
        if (record == null) {
            out.nullValue();
            return;
        }
        final Gson gson = this.gson;
        final FieldNameWriter nameWriter = this.tokenWriter;
        // The five primitive fields are written unconditionally, so even a freshly constructed
        // record produces pointId, sequence, createdAt, latitude and longitude.
        out.beginObject();
        nameWriter.writeFieldName(out, 60);
        TypeAdapterResolver.resolveAdapter(gson, long.class, record.pointId).write(out, record.pointId);
        nameWriter.writeFieldName(out, 43);
        TypeAdapterResolver.resolveAdapter(gson, long.class, record.sequence).write(out, record.sequence);
        nameWriter.writeFieldName(out, 52);
        TypeAdapterResolver.resolveAdapter(gson, long.class, record.createdAt).write(out, record.createdAt);
        nameWriter.writeFieldName(out, 62);
        TypeAdapterResolver.resolveAdapter(gson, double.class, record.latitude).write(out, record.latitude);
        nameWriter.writeFieldName(out, 45);
        TypeAdapterResolver.resolveAdapter(gson, double.class, record.longitude).write(out, record.longitude);
        // The record is compared with its own field, which never matches, so every optional field is written
        if ((Object) record != record.label) {
            nameWriter.writeFieldName(out, 54);
            // JsonWriter.value(String) writes a JSON null when label is null, so the name is never
            // left without a value.
            out.value(record.label);
        }
        if ((Object) record != record.altitude) {
            nameWriter.writeFieldName(out, 90);
            TypeAdapterResolver.resolveAdapter(gson, Double.class, record.altitude).write(out, record.altitude);
        }
        if ((Object) record != record.accuracy) {
            nameWriter.writeFieldName(out, 51);
            TypeAdapterResolver.resolveAdapter(gson, Float.class, record.accuracy).write(out, record.accuracy);
        }
        if ((Object) record != record.bearing) {
            nameWriter.writeFieldName(out, 61);
            TypeAdapterResolver.resolveAdapter(gson, Float.class, record.bearing).write(out, record.bearing);
        }
        if ((Object) record != record.speed) {
            nameWriter.writeFieldName(out, 82);
            TypeAdapterResolver.resolveAdapter(gson, Float.class, record.speed).write(out, record.speed);
        }
        if ((Object) record != record.heading) {
            nameWriter.writeFieldName(out, 77);
            TypeAdapterResolver.resolveAdapter(gson, Float.class, record.heading).write(out, record.heading);
        }
        if ((Object) record != record.formattedTime) {
            nameWriter.writeFieldName(out, 75);
            out.value(record.formattedTime);
        }
        out.endObject();
    }

    @Override
    public final CoordinateRecord read(JsonReader in) throws IOException {
        // A top-level null is consumed with skipValue so the reader ends up past it, and no record
        // is built.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        // Properties absent from the JSON keep whatever value the CoordinateRecord constructor
        // gives them.
        CoordinateRecord object = new CoordinateRecord();
        final Gson gson = this.gson;
        final FieldIdReader idReader = this.fieldIndexer;
        int idx;
        boolean wasSet;
        in.beginObject();
        while (in.hasNext()) {

            idx = idReader.readFieldId(in);
            // Peeking before any value is consumed decides whether a case reads a real value or
            // leaves the null for the nextNull call after the switch.
            wasSet = in.peek() != JsonToken.NULL;
            switch (idx) {

                case 60:
                    // A non-null value is read through Gson's Long adapter and unboxed; continue
                    // bypasses the trailing nextNull because the value is already consumed.
                    if (wasSet) {
                        object.pointId = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    // For primitive fields a JSON null changes nothing, so the record keeps its
                    // constructor value.
                    break;
                case 43:
                    if (wasSet) {
                        object.sequence = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    break;
                case 52:
                    if (wasSet) {
                        object.createdAt = gson.getAdapter(Long.class).read(in);
                        continue;
                    }
                    break;
                case 62:
                    if (wasSet) {
                        object.latitude = gson.getAdapter(Double.class).read(in);
                        continue;
                    }
                    break;
                case 45:
                    if (wasSet) {
                        object.longitude = gson.getAdapter(Double.class).read(in);
                        continue;
                    }
                    break;
                case 54:
                    if (wasSet) {
                        // Booleans are accepted as text, so true becomes "true"; any other token
                        // goes through nextString, which also returns numbers as their text, so
                        // 12.5 becomes "12.5".
                        object.label = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    // Unlike the primitive fields, the boxed fields are reset to null explicitly
                    // when the JSON holds null.
                    object.label = null;
                    break;
                case 90:
                    if (wasSet) {
                        object.altitude = gson.getAdapter(Double.class).read(in);
                        continue;
                    }
                    object.altitude = null;
                    break;
                case 51:
                    if (wasSet) {
                        object.accuracy = gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    object.accuracy = null;
                    break;
                case 61:
                    if (wasSet) {
                        object.bearing = gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    object.bearing = null;
                    break;
                case 82:
                    if (wasSet) {
                        object.speed = gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    object.speed = null;
                    break;
                case 77:
                    if (wasSet) {
                        object.heading = gson.getAdapter(Float.class).read(in);
                        continue;
                    }
                    object.heading = null;
                    break;
                case 75:
                    if (wasSet) {
                        object.formattedTime = in.peek() != JsonToken.BOOLEAN ? in.nextString() : Boolean.toString(in.nextBoolean());
                        continue;
                    }
                    object.formattedTime = null;
                    break;

                default:
                    // Values with unknown ids are handed to EmptyObject.skip, and the loop moves
                    // on without reaching nextNull.
                    EmptyObject.skip(in);
                    continue;
            }
            // Reached only through break, that is, when the value is a JSON null; consuming it
            // keeps the reader aligned on the next property name.
            in.nextNull();
        }
        // Closes the object, so read returns only after every property has been consumed.
        in.endObject();
        return object;
    }
}
