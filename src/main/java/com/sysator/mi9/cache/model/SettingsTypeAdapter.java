/*
 * Serializes Record objects to and from JSON through Gson, naming each field by an integer
 * id instead of a Java field name. write emits the ids through the FieldNameWriter in one fixed
 * order, and read gets each id from the FieldIdReader and dispatches on it. Both sides must
 * therefore keep the same id per field: 60 recordId, 43 parentId, 52 title, 62 count, 45 flagged,
 * 54 note, 90 expiry, 51 owner, 61 category, 82 label, 77 value.
 */
package com.sysator.mi9.cache.model;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysator.mi9.result.SkipFieldReader;

import java.io.IOException;

public final class SettingsTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * Supplies the Long, Integer and Boolean adapters used by read, and is handed to
     * TypeAdapterResolver by write.
     */
    private Gson gson;
    /**
     * Used only by read, to turn each JSON name into the int id switched on below.
     */
    private FieldIdReader fieldIds;
    /**
     * Used only by write, to emit each field's int id as its JSON name.
     */
    private FieldNameWriter nameWriter;

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        if (value == null) {
            jsonWriter.nullValue();
            return;
        }
        Record entry = (Record) value;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.nameWriter;
        jsonWriter.beginObject();

        fieldNameWriter.writeFieldName(jsonWriter, 60);
        Class<Long> longClass = Long.TYPE;
        Long recordId = entry.recordId;
        TypeAdapterResolver.resolveAdapter(gson, longClass, recordId).write(jsonWriter, recordId);

        fieldNameWriter.writeFieldName(jsonWriter, 43);
        Class<Long> longClass1 = Long.TYPE;
        Long parentId = entry.parentId;
        TypeAdapterResolver.resolveAdapter(gson, longClass1, parentId).write(jsonWriter, parentId);

        // an object is never one of its own fields, so these checks always pass
        if ((Object) entry != entry.title) {
            fieldNameWriter.writeFieldName(jsonWriter, 52);
            jsonWriter.value(entry.title);
        }
        if ((Object) entry != entry.count) {
            fieldNameWriter.writeFieldName(jsonWriter, 62);
            Class<Integer> integerClass = Integer.class;
            Integer count = entry.count;
            TypeAdapterResolver.resolveAdapter(gson, integerClass, count).write(jsonWriter, count);
        }

        fieldNameWriter.writeFieldName(jsonWriter, 45);
        // flagged is written directly with JsonWriter.value, while read parses it with Gson's
        // Boolean adapter.
        jsonWriter.value(entry.flagged);

        if ((Object) entry != entry.note) {
            fieldNameWriter.writeFieldName(jsonWriter, 54);
            jsonWriter.value(entry.note);
        }
        if ((Object) entry != entry.expiry) {
            fieldNameWriter.writeFieldName(jsonWriter, 90);
            Class<Long> boxedLongClass = Long.class;
            Long expiry = entry.expiry;
            TypeAdapterResolver.resolveAdapter(gson, boxedLongClass, expiry).write(jsonWriter, expiry);
        }
        if ((Object) entry != entry.owner) {
            fieldNameWriter.writeFieldName(jsonWriter, 51);
            jsonWriter.value(entry.owner);
        }
        if ((Object) entry != entry.category) {
            fieldNameWriter.writeFieldName(jsonWriter, 61);
            jsonWriter.value(entry.category);
        }
        if ((Object) entry != entry.label) {
            fieldNameWriter.writeFieldName(jsonWriter, 82);
            jsonWriter.value(entry.label);
        }
        if ((Object) entry != entry.value) {
            fieldNameWriter.writeFieldName(jsonWriter, 77);
            jsonWriter.value(entry.value);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A top-level JSON null is consumed and yields null, mirroring write. Anything else must
        // start an object, or beginObject throws.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Record entry = new Record();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIds;
        jsonReader.beginObject();
        // Each pass must consume exactly one name and its value. Otherwise the next readFieldId
        // would land on a value instead of a name.
        while (jsonReader.hasNext()) {
            int fieldId = fieldIdReader.readFieldId(jsonReader);
            // present is false only for an explicit JSON null. A field missing from the input
            // never reaches the switch and keeps the value a new Record starts with.
            boolean present = jsonReader.peek() != JsonToken.NULL;
            String text = null;
            // Every present branch reads its value and continues. A break happens only on a JSON
            // null, which then falls through to nextNull to consume it.
            switch (fieldId) {
                case 43:
                    if (present) {
                        entry.parentId = (Long) gson.getAdapter(Long.class).read(jsonReader);
                        continue;
                    }
                    // A null for parentId leaves the field as it was instead of clearing it, and
                    // ids 45 and 60 behave the same way. The String, count and expiry cases set
                    // their field to null.
                    break;
                case 45:
                    if (present) {
                        entry.flagged = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                        continue;
                    }
                    break;
                case 51:
                    if (present) {
                        // String fields accept a boolean token as its text, so true is stored as
                        // "true". Any other token goes through nextString, which also returns a
                        // number as its text, so 12 becomes "12".
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            text = jsonReader.nextString();
                        } else {
                            text = Boolean.toString(jsonReader.nextBoolean());
                        }
                        entry.owner = text;
                        continue;
                    }
                    entry.owner = null;
                    break;
                case 52:
                    if (present) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            text = jsonReader.nextString();
                        } else {
                            text = Boolean.toString(jsonReader.nextBoolean());
                        }
                        entry.title = text;
                        continue;
                    }
                    // If an id repeats, its last occurrence wins: a trailing null clears title
                    // here, but a trailing null for recordId keeps the earlier number.
                    entry.title = null;
                    break;
                case 54:
                    if (present) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            text = jsonReader.nextString();
                        } else {
                            text = Boolean.toString(jsonReader.nextBoolean());
                        }
                        entry.note = text;
                        continue;
                    }
                    entry.note = null;
                    break;
                case 60:
                    if (present) {
                        entry.recordId = (Long) gson.getAdapter(Long.class).read(jsonReader);
                        continue;
                    }
                    break;
                case 61:
                    if (present) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            text = jsonReader.nextString();
                        } else {
                            text = Boolean.toString(jsonReader.nextBoolean());
                        }
                        entry.category = text;
                        continue;
                    }
                    entry.category = null;
                    break;
                case 62:
                    if (present) {
                        entry.count = (Integer) gson.getAdapter(Integer.class).read(jsonReader);
                        continue;
                    }
                    entry.count = null;
                    break;
                case 77:
                    if (present) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            text = jsonReader.nextString();
                        } else {
                            text = Boolean.toString(jsonReader.nextBoolean());
                        }
                        entry.value = text;
                        continue;
                    }
                    entry.value = null;
                    break;
                case 82:
                    if (present) {
                        if (jsonReader.peek() != JsonToken.BOOLEAN) {
                            text = jsonReader.nextString();
                        } else {
                            text = Boolean.toString(jsonReader.nextBoolean());
                        }
                        entry.label = text;
                        continue;
                    }
                    entry.label = null;
                    break;
                case 90:
                    if (present) {
                        entry.expiry = (Long) gson.getAdapter(Long.class).read(jsonReader);
                        continue;
                    }
                    entry.expiry = null;
                    break;
                // Unknown ids are skipped through SkipFieldReader so the reader stays on the next
                // name; they never reach nextNull.
                default:
                    SkipFieldReader.skip(jsonReader);
                    continue;
            }
            // Reached only after a break, when the current value is a JSON null that still has to
            // be consumed.
            jsonReader.nextNull();
        }
        jsonReader.endObject();
        return entry;
    }

    /**
     * No argument is null-checked here, so a null collaborator surfaces only where it is first
     * used, not at construction.
     */
    public SettingsTypeAdapter(Gson gson, FieldIdReader fieldIds, FieldNameWriter nameWriter) {
        this.gson = gson;
        this.fieldIds = fieldIds;
        this.nameWriter = nameWriter;
    }
}
