/*
 * Converts PageSummary records to and from JSON objects, identifying each key by a numeric field
 * id rather than by a literal name. On output, write opens an object, has nameWriter emit the key
 * for each id, and writes each value either directly or through an adapter obtained from gson. On
 * input, read asks nameReader for the id of each key, dispatches on it in a switch, and fills a
 * fresh PageSummary. Both methods must use the same id for a field, or values land in the wrong
 * field.
 */
package com.sysator.mi9.conversion.dao;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysator.mi9.i.model.PlainPayload;

import java.io.IOException;

public final class RecordTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * The three collaborators are set only by the constructor and are shared by every read and
     * write call.
     */
    private Gson gson;
    private FieldIdReader nameReader;
    private FieldNameWriter nameWriter;


    /**
     * Nothing is checked for null here, so a missing collaborator fails only at the first read or
     * write.
     */
    public RecordTypeAdapter(Gson gson, FieldIdReader nameReader, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.nameReader = nameReader;
        this.nameWriter = nameWriter;
    }

    /**
     * Keys are always written in the same fixed order, and every field is emitted, so the output
     * object always has ten keys.
     */
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // A null record becomes a JSON null rather than an empty object, and read turns that null
        // back into null.
        if (value == null) {
            out.nullValue();
            return;
        }
        // Any value that is not a PageSummary fails here with a ClassCastException before anything
        // is written.
        PageSummary v = (PageSummary) value;
        final Gson gson = this.gson;
        final FieldNameWriter nameWriter = this.nameWriter;
        // The key and value calls inside the object must stay paired, because JsonWriter rejects a
        // value that has no preceding name.
        out.beginObject();
        {
            // id and timestamp have no guard at all and are written through an adapter resolved
            // for the primitive long type.
            nameWriter.writeFieldName(out, 60);
            Long val = v.id;
            TypeAdapterResolver.resolveAdapter(gson, long.class, val).write(out, val);
        }
        // Identity comparisons against the record itself always hold, so every field is written
        if ((Object) v != v.title) {
            // JsonWriter.value(String) writes a JSON null when the string is null, so a missing
            // title still produces a key.
            nameWriter.writeFieldName(out, 43);
            out.value(v.title);
        }
        {
            nameWriter.writeFieldName(out, 52);
            Long val = v.timestamp;
            TypeAdapterResolver.resolveAdapter(gson, long.class, val).write(out, val);
        }
        if ((Object) v != v.timestampText) {
            nameWriter.writeFieldName(out, 62);
            out.value(v.timestampText);
        }
        if ((Object) v != v.subtitle) {
            nameWriter.writeFieldName(out, 45);
            out.value(v.subtitle);
        }
        if ((Object) v != v.url) {
            nameWriter.writeFieldName(out, 54);
            out.value(v.url);
        }
        if ((Object) v != v.size) {
            // The optional Long fields resolve their adapter for the boxed Long type, unlike id
            // and timestamp above.
            nameWriter.writeFieldName(out, 90);
            Long val = v.size;
            TypeAdapterResolver.resolveAdapter(gson, Long.class, val).write(out, val);
        }
        if ((Object) v != v.position) {
            nameWriter.writeFieldName(out, 51);
            Long val = v.position;
            TypeAdapterResolver.resolveAdapter(gson, Long.class, val).write(out, val);
        }
        if ((Object) v != v.key) {
            nameWriter.writeFieldName(out, 61);
            out.value(v.key);
        }
        if ((Object) v != v.count) {
            nameWriter.writeFieldName(out, 82);
            Long val = v.count;
            TypeAdapterResolver.resolveAdapter(gson, Long.class, val).write(out, val);
        }
        if ((Object) v != v.pinned) {
            nameWriter.writeFieldName(out, 77);
            // JsonWriter.value(Boolean) writes JSON null for a null pinned value.
            out.value(v.pinned);
        }
        out.endObject();
    }

    /**
     * Keys may arrive in any order, and a key that repeats simply overwrites the value read
     * earlier.
     */
    @Override
    public final Object read(JsonReader in) throws IOException {
        final JsonToken token = in.peek();
        if (token == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        // Fields whose keys are absent from the input keep whatever values a new PageSummary
        // starts with.
        final PageSummary v = new PageSummary();
        final Gson gson = this.gson;
        final FieldIdReader nameReader = this.nameReader;

        in.beginObject();
        while (in.hasNext()) {
            // nonNull is reset for every key, so a null seen for one field never affects the next
            // one.
            boolean nonNull = true;
            {
                final int fieldId = nameReader.readFieldId(in);
                // The peek comes after readFieldId has consumed the key, so it inspects the value
                // belonging to that key.
                if (in.peek() == JsonToken.NULL) {
                    nonNull = false;
                }
                switch (fieldId) {
                    // A null id is consumed but not assigned, so v.id keeps its initial value,
                    // while most other fields are set to null explicitly.
                    case 60: {
                        if (nonNull) {
                            final TypeAdapter adp21 = gson.getAdapter(Long.class);
                            v.id = (Long) adp21.read(in);
                        } else {
                            in.nextNull();
                        }
                        // continue jumps to the next key and skips the unknown-field skip at the
                        // bottom of the loop.
                        continue;
                    }
                    case 43: {
                        if (nonNull) {
                            Object r = null;
                            // String fields also accept booleans and numbers: true is stored as
                            // "true", and a number such as 5 is returned by nextString as "5".
                            r = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
                            v.title = (String) r;
                        } else {
                            v.title = (String) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 52: {
                        if (nonNull) {
                            final TypeAdapter adp18 = gson.getAdapter(Long.class);
                            v.timestamp = (Long) adp18.read(in);
                        } else {
                            // As with id, a null timestamp is consumed without changing the field.
                            in.nextNull();
                        }
                        continue;
                    }
                    case 62: {
                        if (nonNull) {
                            Object r = null;
                            r = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
                            v.timestampText = (String) r;
                        } else {
                            v.timestampText = (String) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 45: {
                        if (nonNull) {
                            Object r = null;
                            r = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
                            v.subtitle = (String) r;
                        } else {
                            v.subtitle = (String) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 54: {
                        if (nonNull) {
                            Object r = null;
                            r = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
                            v.url = (String) r;
                        } else {
                            v.url = (String) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 90: {
                        if (nonNull) {
                            final TypeAdapter adp9 = gson.getAdapter(Long.class);
                            v.size = (Long) adp9.read(in);
                        } else {
                            // A null size clears the field rather than leaving it at its default.
                            v.size = (Long) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 51: {
                        if (nonNull) {
                            final TypeAdapter adp9 = gson.getAdapter(Long.class);
                            v.position = (Long) adp9.read(in);
                        } else {
                            v.position = (Long) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 61: {
                        if (nonNull) {
                            Object r = null;
                            r = (in.peek() != JsonToken.BOOLEAN) ? in.nextString() : Boolean.toString(in.nextBoolean());
                            v.key = (String) r;
                        } else {
                            v.key = (String) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 82: {
                        if (nonNull) {
                            final TypeAdapter adp9 = gson.getAdapter(Long.class);
                            v.count = (Long) adp9.read(in);
                        } else {
                            v.count = (Long) null;
                            in.nextNull();
                        }
                        continue;
                    }
                    case 77: {
                        if (nonNull) {
                            // pinned is read through Gson's Boolean adapter, so it must be a
                            // boolean token; a string such as "true" is not coerced the way the
                            // string fields are.
                            v.pinned = gson.getAdapter(Boolean.class).read(in);
                        } else {
                            v.pinned = null;
                            in.nextNull();
                        }
                        continue;
                    }
                }
            }
            // Unknown field
            PlainPayload.skip(in);
        }

        // endObject is only reached once hasNext reports false, after every key, known or skipped,
        // has been consumed.
        in.endObject();

        return v;
    }
}
