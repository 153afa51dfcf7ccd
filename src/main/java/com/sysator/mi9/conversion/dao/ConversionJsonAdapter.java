/*
 * Serialises PageDetails to and from JSON with Gson's streaming API, naming each property by an
 * integer field id rather than a literal key. write emits names through the FieldNameWriter, and
 * read turns each incoming key into an id through the FieldIdReader and switches on it, so every
 * field must use the same id in both methods. Keys whose id matches no case are skipped, and keys
 * that never appear leave the values set by the PageDetails constructor. The Gson instance
 * supplies the Long and Boolean adapters used for the non-string fields.
 */
package com.sysator.mi9.conversion.dao;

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
import com.sysator.mi9.i.model.IgnoredPayload;

import java.io.IOException;

public final class ConversionJsonAdapter extends TypeAdapter<PageDetails> implements AdapterFactory {
    /**
     * Source of the adapters used for the long and Boolean fields.
     */
    private Gson gson;
    /**
     * Turns each JSON key into the int id that read switches on.
     */
    private FieldIdReader nameIndexer;
    /**
     * Writes the property name for a given int id during write.
     */
    private FieldNameWriter writerHelper;

    public ConversionJsonAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.nameIndexer = fieldIdReader;
        this.writerHelper = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, PageDetails pageDetails) throws IOException {
        // A null entity becomes a JSON null rather than an empty object, and read turns that back
        // into null.
        if (pageDetails == null) {
            jsonWriter.nullValue();
            return;
        }
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.writerHelper;
        jsonWriter.beginObject();
        // Ids pair with fields as follows, and read must use the same pairs: 60 id, 43 title, 52
        // description, 62 imageUrl, 45 thumbnailUrl, 54 category, 90 author, 51 source, 61
        // language, 82 country, 77 rating, 75 status, 66 favorite, 80 visited, 78 updatedAt, 83
        // updatedAtText, 85 cacheKey.
        fieldNameWriter.writeFieldName(jsonWriter, 60);
        TypeAdapterResolver.resolveAdapter(gson, long.class, pageDetails.id).write(jsonWriter, pageDetails.id);
        // Identity checks against the holder are always true, so string fields are written even when null.
        if (pageDetails != (Object) pageDetails.title) {
            fieldNameWriter.writeFieldName(jsonWriter, 43);
            jsonWriter.value(pageDetails.title);
        }
        if (pageDetails != (Object) pageDetails.description) {
            fieldNameWriter.writeFieldName(jsonWriter, 52);
            jsonWriter.value(pageDetails.description);
        }
        if (pageDetails != (Object) pageDetails.imageUrl) {
            fieldNameWriter.writeFieldName(jsonWriter, 62);
            jsonWriter.value(pageDetails.imageUrl);
        }
        if (pageDetails != (Object) pageDetails.thumbnailUrl) {
            fieldNameWriter.writeFieldName(jsonWriter, 45);
            jsonWriter.value(pageDetails.thumbnailUrl);
        }
        if (pageDetails != (Object) pageDetails.category) {
            fieldNameWriter.writeFieldName(jsonWriter, 54);
            jsonWriter.value(pageDetails.category);
        }
        if (pageDetails != (Object) pageDetails.author) {
            fieldNameWriter.writeFieldName(jsonWriter, 90);
            jsonWriter.value(pageDetails.author);
        }
        if (pageDetails != (Object) pageDetails.source) {
            fieldNameWriter.writeFieldName(jsonWriter, 51);
            jsonWriter.value(pageDetails.source);
        }
        if (pageDetails != (Object) pageDetails.language) {
            fieldNameWriter.writeFieldName(jsonWriter, 61);
            jsonWriter.value(pageDetails.language);
        }
        if (pageDetails != (Object) pageDetails.country) {
            fieldNameWriter.writeFieldName(jsonWriter, 82);
            jsonWriter.value(pageDetails.country);
        }
        // Primitive fields have no null state, so rating, favorite, visited and updatedAt are
        // written unconditionally; rating goes out through value(Number) as a boxed Integer.
        fieldNameWriter.writeFieldName(jsonWriter, 77);
        jsonWriter.value(Integer.valueOf(pageDetails.rating));
        if (pageDetails != (Object) pageDetails.status) {
            fieldNameWriter.writeFieldName(jsonWriter, 75);
            jsonWriter.value(pageDetails.status);
        }
        fieldNameWriter.writeFieldName(jsonWriter, 66);
        jsonWriter.value(pageDetails.favorite);
        fieldNameWriter.writeFieldName(jsonWriter, 80);
        jsonWriter.value(pageDetails.visited);
        fieldNameWriter.writeFieldName(jsonWriter, 78);
        // updatedAt is written the same way as id, through the adapter resolved for long.
        TypeAdapterResolver.resolveAdapter(gson, long.class, pageDetails.updatedAt).write(jsonWriter, pageDetails.updatedAt);
        if (pageDetails != (Object) pageDetails.updatedAtText) {
            fieldNameWriter.writeFieldName(jsonWriter, 83);
            jsonWriter.value(pageDetails.updatedAtText);
        }
        if (pageDetails != (Object) pageDetails.cacheKey) {
            fieldNameWriter.writeFieldName(jsonWriter, 85);
            jsonWriter.value(pageDetails.cacheKey);
        }
        // Fields are emitted in a fixed order, but read does not depend on it because it
        // dispatches on each key's id.
        jsonWriter.endObject();
    }

    @Override
    public final PageDetails read(JsonReader jsonReader) throws IOException {
        // A top-level JSON null is consumed so the reader moves past it, and null is returned
        // instead of an entity.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Starts from a freshly constructed entity, so any field absent from the object keeps its
        // constructor value.
        PageDetails pageDetails = new PageDetails();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.nameIndexer;
        jsonReader.beginObject();
        // Keys are handled in arrival order; if a key repeats, the later value overwrites the
        // earlier one.
        while (jsonReader.hasNext()) {
            int fieldId = fieldIdReader.readFieldId(jsonReader);
            // Checked once per key before dispatch, so each case knows whether to consume a JSON
            // null with nextNull instead of reading a value.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 43:
                    if (hasValue) {
                        // String fields also accept JSON booleans, stored as "true" or "false";
                        // any other token goes through nextString, which returns numbers in string
                        // form, so 12 arrives as "12", and throws on an object or array.
                        pageDetails.title = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        // An explicit JSON null clears the string, overriding any value set
                        // earlier in the same object.
                        pageDetails.title = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 45:
                    if (hasValue) {
                        pageDetails.thumbnailUrl = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.thumbnailUrl = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 51:
                    if (hasValue) {
                        pageDetails.source = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.source = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 52:
                    if (hasValue) {
                        pageDetails.description = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.description = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 54:
                    if (hasValue) {
                        pageDetails.category = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.category = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 60:
                    if (hasValue) {
                        pageDetails.id = gson.getAdapter(Long.class).read(jsonReader);
                        break;
                    } else {
                        // A null id is consumed but leaves the field at its current value, as for
                        // every primitive field.
                        jsonReader.nextNull();
                        break;
                    }
                case 61:
                    if (hasValue) {
                        pageDetails.language = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.language = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 62:
                    if (hasValue) {
                        pageDetails.imageUrl = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.imageUrl = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 66:
                    if (hasValue) {
                        // Booleans are read with Gson's Boolean adapter and unboxed into the
                        // primitive field; the hasValue check keeps null away from the unboxing.
                        pageDetails.favorite = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        jsonReader.nextNull();
                        break;
                    }
                case 75:
                    if (hasValue) {
                        pageDetails.status = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.status = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 77:
                    if (!hasValue) {
                        jsonReader.nextNull();
                        break;
                    } else {
                        try {
                            // nextInt rejects values that do not fit an int exactly, such as 1.5
                            // or 3000000000, with NumberFormatException, which is rethrown as
                            // JsonSyntaxException so callers see a Gson parse failure.
                            pageDetails.rating = jsonReader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                case 78:
                    if (hasValue) {
                        // updatedAt mirrors id: read through the Long adapter, with a JSON null
                        // leaving the previous value in place.
                        pageDetails.updatedAt = gson.getAdapter(Long.class).read(jsonReader);
                        break;
                    } else {
                        jsonReader.nextNull();
                        break;
                    }
                case 80:
                    if (hasValue) {
                        pageDetails.visited = gson.getAdapter(Boolean.class).read(jsonReader);
                        break;
                    } else {
                        jsonReader.nextNull();
                        break;
                    }
                case 82:
                    if (hasValue) {
                        pageDetails.country = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.country = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 83:
                    if (hasValue) {
                        pageDetails.updatedAtText = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.updatedAtText = null;
                        jsonReader.nextNull();
                        break;
                    }
                case 85:
                    if (hasValue) {
                        pageDetails.cacheKey = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    }
                    pageDetails.cacheKey = null;
                    jsonReader.nextNull();
                    break;
                case 90:
                    if (hasValue) {
                        pageDetails.author = jsonReader.peek() == JsonToken.BOOLEAN ? Boolean.toString(jsonReader.nextBoolean()) : jsonReader.nextString();
                        break;
                    } else {
                        pageDetails.author = null;
                        jsonReader.nextNull();
                        break;
                    }
                default:
                    // An id with no case is handed to IgnoredPayload.skip instead of being read
                    // into the entity.
                    IgnoredPayload.skip(jsonReader);
                    break;
            }
        }
        // endObject consumes the closing brace, leaving the reader after this entity for any
        // enclosing structure.
        jsonReader.endObject();
        return pageDetails;
    }
}
