/*
 * Converts LocationRecord objects to and from JSON for Gson, naming each property by an integer
 * ID. The FieldNameWriter turns that ID into a name on output, and the FieldIdReader turns a name
 * back into the ID on input. write and read use the same ID for each property, so changing the ID
 * on one side without the other breaks round trips. Numeric properties go through Gson type
 * adapters, text properties are written with JsonWriter directly, and unknown input names are
 * skipped.
 */
package com.sysator.mi9.channelsetting;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.sysator.mi9.result.IgnoreFieldReader;

import app.json.adapters.AdapterFactory;
import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;
import app.json.adapters.TypeAdapterResolver;

import java.io.IOException;

public final class MoreInfoTypeAdapter extends TypeAdapter implements AdapterFactory {
    /**
     * Supplies the numeric and boolean adapters used in both directions.
     */
    private Gson gson;

    /**
     * Maps each incoming property name to the integer ID that the switch in read dispatches on.
     */
    private FieldIdReader nameSelector;
    /**
     * Writes the property name for an integer ID; write passes the same IDs that read expects.
     */
    private  FieldNameWriter writeHelper;


    public MoreInfoTypeAdapter(Gson gson, FieldIdReader nameSelector, FieldNameWriter writeHelper) {
        this.gson = gson;
        this.nameSelector = nameSelector;
        this.writeHelper = writeHelper;
    }


    /**
     * A null value becomes a JSON null; anything else must be a LocationRecord, or the cast throws
     * ClassCastException. ownerId, timestamp, startOffset, endOffset and visible are written unconditionally,
     * each under the ID that read maps back to the same property.
     */
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            LocationRecord record = (LocationRecord)value;
            Gson gson = this.gson;
            FieldNameWriter nameWriter = this.writeHelper;
            writer.beginObject();
            nameWriter.writeFieldName(writer, 60);
            // Numbers go through the adapter that TypeAdapterResolver selects from gson, the
            // declared type and the value, rather than through writer.value.
            TypeAdapterResolver.resolveAdapter(gson, long.class, record.ownerId).write(writer, record.ownerId);
            nameWriter.writeFieldName(writer, 43);
            TypeAdapterResolver.resolveAdapter(gson, long.class, record.timestamp).write(writer, record.timestamp);
            // The record is never one of its own fields, so these checks always pass and null values are written too.
            if ((Object) record != record.title) {
                nameWriter.writeFieldName(writer, 52);
                writer.value(record.title);
            }

            if ((Object) record != record.description) {
                nameWriter.writeFieldName(writer, 62);
                writer.value(record.description);
            }

            if ((Object) record != record.rank) {
                nameWriter.writeFieldName(writer, 45);
                // rank and distance are boxed, so their adapters receive null when the field is
                // unset.
                TypeAdapterResolver.resolveAdapter(gson, Integer.class, record.rank).write(writer, record.rank);
            }

            if ((Object) record != record.address) {
                nameWriter.writeFieldName(writer, 54);
                writer.value(record.address);
            }

            if ((Object) record != record.distance) {
                nameWriter.writeFieldName(writer, 90);
                TypeAdapterResolver.resolveAdapter(gson, Long.class, record.distance).write(writer, record.distance);
            }

            nameWriter.writeFieldName(writer, 51);
            TypeAdapterResolver.resolveAdapter(gson, long.class, record.startOffset).write(writer, record.startOffset);
            nameWriter.writeFieldName(writer, 61);
            TypeAdapterResolver.resolveAdapter(gson, long.class, record.endOffset).write(writer, record.endOffset);
            if ((Object) record != record.tag) {
                nameWriter.writeFieldName(writer, 82);
                writer.value(record.tag);
            }

            nameWriter.writeFieldName(writer, 77);
            writer.value(record.visible);
            if ((Object) record != record.category) {
                nameWriter.writeFieldName(writer, 75);
                writer.value(record.category);
            }

            writer.endObject();
        }

    }

    /**
     * A top-level JSON null is consumed and yields null. Otherwise properties fill a fresh
     * LocationRecord in any order. A repeated property overwrites its earlier value, and
     * properties absent from the JSON keep whatever the constructor set.
     */
    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            LocationRecord record = new LocationRecord();
            Gson gson = this.gson;
            FieldIdReader idReader = this.nameSelector;
            reader.beginObject();

            while(reader.hasNext()) {
                // Unknown names fall through to the default branch, so only known properties need
                // an ID that matches a case.
                int fieldId = idReader.readFieldId(reader);
                // The value is peeked before the switch so every branch knows whether it is JSON
                // null without consuming it.
                boolean hasValue = reader.peek() != JsonToken.NULL;
                // Each branch either reads the value and continues to the next property, or, for a
                // JSON null, breaks to the nextNull call after the switch, which consumes it.
                switch(fieldId) {
                    case 43:
                        if (hasValue) {
                            record.timestamp = gson.getAdapter(Long.class).read(reader);
                            continue;
                        }
                        // A null timestamp is consumed but not stored, leaving the field as the
                        // constructor set it. ownerId, startOffset, endOffset and visible are handled the same
                        // way.
                        break;
                    case 45:
                        if (hasValue) {
                            record.rank = gson.getAdapter(Integer.class).read(reader);
                            continue;
                        }

                        // Boxed properties such as rank, title, address, description, category, tag and
                        // distance are reset to null instead.
                        record.rank = null;
                        break;
                    case 51:
                        if (hasValue) {
                            record.startOffset = gson.getAdapter(Long.class).read(reader);
                            continue;
                        }
                        break;
                    case 52:
                        if (hasValue) {
                            // fieldId is reused here only as a marker for a boolean token. The
                            // switch has already used it, and the loop's next readFieldId sets it
                            // afresh.
                            fieldId = reader.peek() == JsonToken.BOOLEAN ? 1 : 0;
                            String nameText = null;
                            if (fieldId != 0) {
                                // A JSON boolean is accepted for a text property and stored as its
                                // word, so true becomes "true". Numbers and strings go through
                                // nextString, so 12 becomes "12".
                                boolean booleanValue = reader.nextBoolean();
                                if (booleanValue) {
                                    nameText = "true";
                                } else {
                                    nameText = "false";
                                }
                            } else {
                                nameText = reader.nextString();
                            }

                            record.title = nameText;
                            continue;
                        }

                        record.title = null;
                        break;
                    case 54:
                        if (hasValue) {
                            fieldId = reader.peek() == JsonToken.BOOLEAN ? 1 : 0;
                            String noteText = null;
                            if (fieldId != 0) {
                                boolean booleanValue = reader.nextBoolean();
                                if (booleanValue) {
                                    noteText = "true";
                                } else {
                                    noteText = "false";
                                }
                            } else {
                                noteText = reader.nextString();
                            }

                            record.address = noteText;
                            continue;
                        }

                        record.address = null;
                        break;
                    case 60:
                        if (hasValue) {
                            record.ownerId = gson.getAdapter(Long.class).read(reader);
                            continue;
                        }
                        break;
                    case 61:
                        if (hasValue) {
                            record.endOffset = gson.getAdapter(Long.class).read(reader);
                            continue;
                        }
                        break;
                    case 62:
                        if (hasValue) {
                            fieldId = reader.peek() == JsonToken.BOOLEAN ? 1 : 0;
                            String labelText = null;
                            if (fieldId != 0) {
                                boolean booleanValue = reader.nextBoolean();
                                if (booleanValue) {
                                    labelText = "true";
                                } else {
                                    labelText = "false";
                                }
                            } else {
                                labelText = reader.nextString();
                            }

                            record.description = labelText;
                            continue;
                        }

                        record.description = null;
                        break;
                    case 75:
                        if (hasValue) {
                            fieldId = reader.peek() == JsonToken.BOOLEAN ? 1 : 0;
                            String extraText = null;
                            if (fieldId != 0) {
                                boolean booleanValue = reader.nextBoolean();
                                if (booleanValue) {
                                    extraText = "true";
                                } else {
                                    extraText = "false";
                                }
                            } else {
                                extraText = reader.nextString();
                            }

                            record.category = extraText;
                            continue;
                        }

                        record.category = null;
                        break;
                    case 77:
                        if (hasValue) {
                            record.visible = gson.getAdapter(Boolean.class).read(reader);
                            continue;
                        }
                        break;
                    case 82:
                        if (hasValue) {
                            fieldId = reader.peek() == JsonToken.BOOLEAN ? 1 : 0;
                            String typeText = null;
                            if (fieldId != 0) {
                                boolean booleanValue = reader.nextBoolean();
                                if (booleanValue) {
                                    typeText = "true";
                                } else {
                                    typeText = "false";
                                }
                            } else {
                                typeText = reader.nextString();
                            }

                            record.tag = typeText;
                            continue;
                        }

                        record.tag = null;
                        break;
                    case 90:
                        if (hasValue) {
                            record.distance = gson.getAdapter(Long.class).read(reader);
                            continue;
                        }

                        record.distance = null;
                        break;
                    default:
                        // continue bypasses the trailing nextNull, so only IgnoreFieldReader.skip
                        // consumes the unknown value.
                        IgnoreFieldReader.skip(reader);
                        continue;
                }

                // Execution reaches this call only through a break, and every case breaks only for
                // a JSON null, so nextNull always finds a null token here.
                reader.nextNull();
            }

            // Runs once hasNext reports no more properties, so the reader is positioned at the
            // closing brace.
            reader.endObject();
            return record;
        }
    }
}
