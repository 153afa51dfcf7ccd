/*
 * Converts CacheKey to and from JSON with Gson, writing each property under a numeric id instead
 * of its name. write emits the three keys through the adapter returned by
 * TypeAdapterResolver.resolve, then name only when set and enabled always; read walks the object
 * and routes each id to its field. Both sides must keep the same pairing: 60 primaryKey, 43
 * secondaryKey, 52 tertiaryKey, 62 name, 45 enabled.
 */
package com.sysator.mi9.cache;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import java.io.IOException;

// Property names are written and read as numeric field ids.
public final class ProductTypeAdapter extends TypeAdapter<CacheKey> implements AdapterFactory {
    /**
     * Used only by read, to turn each incoming property into an id.
     */
    private FieldIdReader fieldNameIndex;
    /**
     * Used only by write, to emit each property's id.
     */
    private FieldNameWriter escaper;
    /**
     * Supplies the Long and Boolean adapters on read and is passed to the resolver on write.
     */
    private Gson gson;

    public ProductTypeAdapter(Gson gson, FieldIdReader fieldNameIndex,
                              FieldNameWriter escaper) {
        this.gson = gson;
        this.fieldNameIndex = fieldNameIndex;
        this.escaper = escaper;
    }

    @Override
    public void write(JsonWriter writer, CacheKey cacheKey) throws IOException {
        // A null CacheKey is written as JSON null rather than as an empty object.
        if (cacheKey == null) {
            writer.nullValue();
        } else {
            CacheKey object = (CacheKey) cacheKey;
            Gson gson = this.gson;
            FieldNameWriter escaper = this.escaper;
            writer.beginObject();
            escaper.writeFieldName(writer, 60);
            Class _primaryKey = long.class;
            Long primaryKey = object.primaryKey;
            TypeAdapterResolver.resolveAdapter(gson, _primaryKey, primaryKey).write(writer, primaryKey);
            escaper.writeFieldName(writer, 43);
            Class secondaryKey = long.class;
            Long value = object.secondaryKey;
            TypeAdapterResolver.resolveAdapter(gson, secondaryKey, value).write(writer, value);
            escaper.writeFieldName(writer, 52);
            Class tertiaryKey = long.class;
            Long value2 = object.tertiaryKey;
            TypeAdapterResolver.resolveAdapter(gson, tertiaryKey, value2).write(writer, value2);
            // A null name is left out entirely, so read keeps whatever new CacheKey() set for it.
            if (object.name != null) {
                escaper.writeFieldName(writer, 62);
                writer.value(object.name);
            }
            escaper.writeFieldName(writer, 45);
            // enabled is always written, even when false.
            writer.value(object.enabled);
            writer.endObject();
        }
    }

    @Override
    public CacheKey read(JsonReader reader) throws IOException {
        // A JSON null is consumed and the method returns null.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
        } else {
            CacheKey object = new CacheKey();
            Gson gson = this.gson;
            FieldIdReader fieldNameIndex = this.fieldNameIndex;
            reader.beginObject();
            while (reader.hasNext()) {
                int field = fieldNameIndex.readFieldId(reader);
                // Checked before dispatch so that a null value for a known id goes to
                // reader.nextNull() below instead of a typed adapter.
                boolean nextFilled = reader.peek() != JsonToken.NULL;
                if (field != 43) {
                    if (field != 45) {
                        if (field != 52) {
                            if (field != 60) {
                                if (field != 62) {
                                    // Unknown ids are skipped together with their value, so extra
                                    // properties do not stop reading.
                                    reader.skipValue();
                                    continue;
                                } else if (nextFilled) {
                                    // A boolean token is turned into text, so true becomes the
                                    // name "true"; any other non-null token is read with
                                    // nextString.
                                    object.name = reader.peek() != JsonToken.BOOLEAN
                                            ? reader.nextString()
                                            : Boolean.toString(reader.nextBoolean());
                                    continue;
                                } else {
                                    // A null name is stored explicitly; for the other ids a null
                                    // value leaves the field as it was.
                                    object.name = null;
                                }
                            } else if (nextFilled) {
                                object.primaryKey = gson.getAdapter(Long.class).read(reader);
                                continue;
                            }
                        } else if (nextFilled) {
                            object.tertiaryKey = gson.getAdapter(Long.class).read(reader);
                            continue;
                        }
                    } else if (nextFilled) {
                        object.enabled = gson.getAdapter(Boolean.class).read(reader);
                        continue;
                    }
                } else if (nextFilled) {
                    object.secondaryKey = gson.getAdapter(Long.class).read(reader);
                    continue;
                }
                // Reached only for a null value on a known id; it consumes that null so the loop
                // moves on to the next property.
                reader.nextNull();
            }
            reader.endObject();
            return object;
        }
        return null;
    }
}
