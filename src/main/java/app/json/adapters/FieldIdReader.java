/*
 * Reads the next JSON field name and gives its numeric field id (the optimized adapters switch on
 * it), or reads a string value that is itself a table entry (enum constants) and gives its id.
 * FieldNameIndexLookup implements it.
 */
package app.json.adapters;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface FieldIdReader {
    int readFieldId(JsonReader reader) throws IOException;

    int readIndexOfValue(JsonReader reader) throws IOException;
}
