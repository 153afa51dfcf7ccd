/*
 * Reads the next JSON field name and gives its numeric field id (the optimized adapters switch on
 * it). Only the member the models in the build call.
 */
package app.json.adapters;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

public interface FieldIdReader {
    int readFieldId(JsonReader reader) throws IOException;
}
