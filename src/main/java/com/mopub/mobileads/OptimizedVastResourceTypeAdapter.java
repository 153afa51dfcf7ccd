/*
 * Optimized type adapter for VastResource: resource (109), type (1), creative_type (145), width
 * (87) and height (13).
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes VastResource as one JSON object holding the resource string, its Type and
 * CreativeType enums, and its width and height. The two enums are handed to the host Gson's
 * adapters for those enum classes; the other members are read directly.
 */
public final class OptimizedVastResourceTypeAdapter extends OptimizedVastModelTypeAdapter<VastResource> {
    public OptimizedVastResourceTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    @Override
    protected VastResource newModel() {
        return new VastResource();
    }

    @Override
    protected void writeBody(JsonWriter out, VastResource value) throws IOException {
        writeField(out, 109, String.class, value.resource);
        // Ids 1 and 145 are looked up through the host Gson's adapters for VastResource.Type and
        // VastResource.CreativeType, so the JSON form of each constant is decided there.
        writeField(out, 1, VastResource.Type.class, value.type);
        writeField(out, 145, VastResource.CreativeType.class, value.creativeType);
        writeField(out, 87, Integer.class, value.width);
        writeField(out, 13, Integer.class, value.height);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, VastResource model) throws IOException {
        switch (fieldId) {
            case 109: model.resource = in.nextString(); break;
            // readValue reads the whole enum value, whatever form its adapter uses. A JSON null
            // never reaches here, because the base loop consumes it and leaves the field as it
            // was.
            case 1: model.type = readValue(in, VastResource.Type.class); break;
            case 145: model.creativeType = readValue(in, VastResource.CreativeType.class); break;
            case 87: model.width = in.nextInt(); break;
            case 13: model.height = in.nextInt(); break;
            default: in.skipValue();
        }
    }
}
