/*
 * Reads and writes PlaceOption as a JSON object whose keys stand for numeric field ids.
 * FieldNameWriter emits the key for an id on write, and FieldIdReader turns each key back into an
 * id on read. Writing emits the fields in a fixed order. Reading accepts them in any order, skips
 * unknown ids, and leaves a field at its new-instance value when its key is absent. A JSON null
 * for the whole value maps to a Java null in both directions.
 */
package com.sysator.mi9.result;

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
import java.util.List;

public final class PlaceOptionAdapter extends TypeAdapter<Object> implements AdapterFactory {
    private Gson gson;
    private FieldIdReader fieldIndexer;
    private FieldNameWriter nameWriter;

    public PlaceOptionAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIdReader;
        this.nameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        PlaceOption placeOption = (PlaceOption) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Each writeFieldName call must come directly before its value, because the JsonWriter
        // expects a name followed by exactly one value.
        fieldNameWriter.writeFieldName(jsonWriter, 89);
        jsonWriter.value(placeOption.attributesEnabled);
        fieldNameWriter.writeFieldName(jsonWriter, 93);
        jsonWriter.value(Integer.valueOf(placeOption.bindingCount));
        if ((Object) placeOption != placeOption.dashboardComponents) {
            fieldNameWriter.writeFieldName(jsonWriter, 155);
            TypeAdapterResolver.resolveAdapter(gson, List.class, placeOption.dashboardComponents).write(jsonWriter, placeOption.dashboardComponents);
        }
        fieldNameWriter.writeFieldName(jsonWriter, 98);
        jsonWriter.value(placeOption.dashboardComponentsPercentage);
        fieldNameWriter.writeFieldName(jsonWriter, 38);
        // The delay goes through an adapter chosen by TypeAdapterResolver from the gson instance,
        // the primitive long class and the value, instead of a direct jsonWriter.value call.
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOption.delayToDestination).write(jsonWriter, placeOption.delayToDestination);
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // Built with the no-argument constructor, so any field the JSON omits keeps whatever that
        // constructor sets.
        PlaceOption placeOption = new PlaceOption();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIndexer;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Field names are resolved to numeric ids.
            int fieldId = fieldIdReader.readFieldId(jsonReader);
            // Peeked once per entry before dispatch. For most ids a JSON null is consumed and the
            // field is left alone, so a null under id 38 keeps the earlier delayToDestination.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 38:
                    if (hasValue) {
                        placeOption.delayToDestination = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 89:
                    if (hasValue) {
                        placeOption.attributesEnabled = gson.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 93:
                    if (hasValue) {
                        try {
                            // nextInt rejects non-integers such as 2.5 by throwing
                            // NumberFormatException. It is rewrapped as JsonSyntaxException, the
                            // usual Gson error for malformed input.
                            placeOption.bindingCount = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 98:
                    if (hasValue) {
                        placeOption.dashboardComponentsPercentage = gson.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 155:
                    if (hasValue) {
                        // Read with the raw List adapter, so elements come back in Gson's untyped
                        // form, for example numbers as Double unless the gson instance sets
                        // another number policy.
                        placeOption.dashboardComponents = (List) gson.getAdapter(List.class).read(jsonReader);
                    } else {
                        // Unlike the other ids, a null here explicitly clears the list, so an
                        // explicit null can differ from a missing key.
                        placeOption.dashboardComponents = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Unknown ids are skipped together with their whole value, so extra keys do
                    // not break reading.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return placeOption;
    }
}
