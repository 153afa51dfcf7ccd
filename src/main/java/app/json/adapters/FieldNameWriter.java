/*
 * Writes a JSON field name, or a string value, given by its numeric field id: the counterpart of
 * FieldIdReader. FieldNameTable implements it.
 */
package app.json.adapters;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public interface FieldNameWriter {
    void writeFieldName(JsonWriter writer, int index) throws IOException;

    void writeValue(JsonWriter writer, int index) throws IOException;
}
