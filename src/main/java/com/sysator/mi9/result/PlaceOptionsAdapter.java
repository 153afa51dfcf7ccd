/*
 * Serialises PlaceOptions to and from a JSON object keyed by numeric field ids, using
 * FieldNameWriter on write and FieldIdReader on read. Write emits the fields in a fixed order and
 * passes most long and float values through adapters resolved from the gson instance. Read
 * dispatches each incoming id through one switch and accepts any key order. The boxed fields
 * discoverTask, dismissTopTransition, inactiveSignposts and keyboardScale are the only ones a JSON
 * null clears; for every other id the null is consumed and the field keeps its new-instance value.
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

public final class PlaceOptionsAdapter extends TypeAdapter<Object> implements AdapterFactory {
    private Gson gson;
    private FieldIdReader fieldIndexer;
    private FieldNameWriter nameWriter;

    public PlaceOptionsAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        this.gson = gson;
        this.fieldIndexer = fieldIdReader;
        this.nameWriter = fieldNameWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null PlaceOptions writes a JSON null. This mirrors read, which returns null when the
        // next token is a JSON null.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        PlaceOptions placeOptions = (PlaceOptions) obj;
        Gson gson = this.gson;
        FieldNameWriter fieldNameWriter = this.nameWriter;
        jsonWriter.beginObject();
        // Each writeFieldName must be followed by exactly one value write, or the JsonWriter fails
        // on the next name.
        fieldNameWriter.writeFieldName(jsonWriter, 89);
        jsonWriter.value(placeOptions.attributesEnabled);
        fieldNameWriter.writeFieldName(jsonWriter, 38);
        // Long and float fields are written through an adapter chosen by TypeAdapterResolver from
        // the gson instance, the primitive class and the value, instead of calling
        // jsonWriter.value directly.
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOptions.delayToDestination).write(jsonWriter, placeOptions.delayToDestination);
        fieldNameWriter.writeFieldName(jsonWriter, 56);
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOptions.builderId).write(jsonWriter, placeOptions.builderId);
        fieldNameWriter.writeFieldName(jsonWriter, 44);
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOptions.defaultRatingContainer).write(jsonWriter, placeOptions.defaultRatingContainer);
        fieldNameWriter.writeFieldName(jsonWriter, 7);
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOptions.delimiter).write(jsonWriter, placeOptions.delimiter);
        fieldNameWriter.writeFieldName(jsonWriter, 144);
        TypeAdapterResolver.resolveAdapter(gson, Float.TYPE, placeOptions.demoControlScale).write(jsonWriter, placeOptions.demoControlScale);
        fieldNameWriter.writeFieldName(jsonWriter, 68);
        // The int fields detailsShownPercentage and driverCount are written directly as boxed
        // Integers, with no adapter lookup.
        jsonWriter.value(Integer.valueOf(placeOptions.detailsShownPercentage));
        fieldNameWriter.writeFieldName(jsonWriter, 103);
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOptions.dismissTime).write(jsonWriter, placeOptions.dismissTime);
        fieldNameWriter.writeFieldName(jsonWriter, 84);
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOptions.disableFlag).write(jsonWriter, placeOptions.disableFlag);
        if ((Object) placeOptions != placeOptions.discoverTask) {
            fieldNameWriter.writeFieldName(jsonWriter, 72);
            // For the boxed fields, the wrapper class is passed to the resolver in place of the
            // primitive one, matching fields that read can set to null.
            TypeAdapterResolver.resolveAdapter(gson, Integer.class, placeOptions.discoverTask).write(jsonWriter, placeOptions.discoverTask);
        }
        if ((Object) placeOptions != placeOptions.dismissTopTransition) {
            fieldNameWriter.writeFieldName(jsonWriter, 110);
            TypeAdapterResolver.resolveAdapter(gson, Long.class, placeOptions.dismissTopTransition).write(jsonWriter, placeOptions.dismissTopTransition);
        }
        fieldNameWriter.writeFieldName(jsonWriter, 32);
        jsonWriter.value(Integer.valueOf(placeOptions.driverCount));
        fieldNameWriter.writeFieldName(jsonWriter, 161);
        TypeAdapterResolver.resolveAdapter(gson, Long.TYPE, placeOptions.encrypted).write(jsonWriter, placeOptions.encrypted);
        if ((Object) placeOptions != placeOptions.inactiveSignposts) {
            fieldNameWriter.writeFieldName(jsonWriter, 36);
            TypeAdapterResolver.resolveAdapter(gson, Long.class, placeOptions.inactiveSignposts).write(jsonWriter, placeOptions.inactiveSignposts);
        }
        if ((Object) placeOptions != placeOptions.keyboardScale) {
            fieldNameWriter.writeFieldName(jsonWriter, 153);
            TypeAdapterResolver.resolveAdapter(gson, Float.class, placeOptions.keyboardScale).write(jsonWriter, placeOptions.keyboardScale);
        }
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        // A fresh instance is created per call. Fields absent from the JSON keep the values set by
        // the no-argument constructor.
        PlaceOptions placeOptions = new PlaceOptions();
        Gson gson = this.gson;
        FieldIdReader fieldIdReader = this.fieldIndexer;
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // Field names are resolved to numeric ids.
            int fieldId = fieldIdReader.readFieldId(jsonReader);
            // Checked once before the switch so each case can choose between reading a value and
            // consuming the null. Every case must consume the value token either way, or the next
            // readFieldId call would find a value where a name is expected.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 7:
                    if (hasValue) {
                        // Long ids 7, 38, 44, 56, 84, 103 and 161 use Gson's Long adapter, which
                        // accepts JSON numbers and numeric strings such as "12". A fractional
                        // value like 1.5 throws JsonSyntaxException.
                        placeOptions.delimiter = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 32:
                    if (hasValue) {
                        try {
                            // As with detailsShownPercentage, a fractional number such as 3.5
                            // makes nextInt throw NumberFormatException. It surfaces to the caller
                            // as JsonSyntaxException.
                            placeOptions.driverCount = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 36:
                    if (hasValue) {
                        placeOptions.inactiveSignposts = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        // A JSON null stores null in inactiveSignposts. RecordMapper.toDetailsDto
                        // later turns that null into 606536.
                        placeOptions.inactiveSignposts = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 38:
                    if (hasValue) {
                        placeOptions.delayToDestination = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 44:
                    if (hasValue) {
                        placeOptions.defaultRatingContainer = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 56:
                    if (hasValue) {
                        placeOptions.builderId = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 68:
                    if (hasValue) {
                        try {
                            placeOptions.detailsShownPercentage = jsonReader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 72:
                    if (hasValue) {
                        placeOptions.discoverTask = gson.getAdapter(Integer.class).read(jsonReader);
                    } else {
                        // A null discoverTask is stored as null rather than ignored, so an
                        // explicit null overrides whatever the constructor set.
                        placeOptions.discoverTask = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 84:
                    if (hasValue) {
                        placeOptions.disableFlag = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 89:
                    if (hasValue) {
                        // Gson's Boolean adapter parses a JSON string with Boolean.parseBoolean,
                        // so "true" reads as true and "yes" reads as false.
                        placeOptions.attributesEnabled = gson.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 103:
                    if (hasValue) {
                        placeOptions.dismissTime = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 110:
                    if (hasValue) {
                        placeOptions.dismissTopTransition = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        // Like discoverTask, an explicit null replaces the constructor's
                        // dismissTopTransition value.
                        placeOptions.dismissTopTransition = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 144:
                    if (hasValue) {
                        // Float ids 144 and 153 use Gson's Float adapter, which narrows the parsed
                        // double. For example, 0.1 is stored as the nearest float, 0.100000001.
                        placeOptions.demoControlScale = gson.getAdapter(Float.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 153:
                    if (hasValue) {
                        placeOptions.keyboardScale = gson.getAdapter(Float.class).read(jsonReader);
                    } else {
                        // Clearing keyboardScale here makes RecordMapper.toDetailsDto substitute
                        // 0.0f for it later.
                        placeOptions.keyboardScale = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 161:
                    if (hasValue) {
                        placeOptions.encrypted = gson.getAdapter(Long.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Unknown ids are skipped together with their entire value, nested objects and
                    // arrays included, so extra keys are tolerated.
                    jsonReader.skipValue();
                    break;
            }
        }
        // endObject requires the closing brace to follow the last entry and fails otherwise.
        jsonReader.endObject();
        return placeOptions;
    }
}
