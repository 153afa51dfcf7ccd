/*
 * Optimized type adapter for VastTracker: content (134), message_type (23) and is_repeatable (20).
 * The adapters of its subclasses extend it and add their own fields.
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Reads and writes VastTracker and serves as the base for the tracker subclass adapters. Those
 * subclasses call super.writeBody before their own members and pass ids they do not know to
 * super.readField. This keeps content, message type and the repeatable flag handled in one place.
 */
public class OptimizedVastTrackerTypeAdapter<T extends VastTracker> extends OptimizedVastModelTypeAdapter<T> {
    /**
     * Used by the companion ad, icon and video config adapters for their List<VastTracker>
     * members. The anonymous subclass keeps the generic element type at runtime.
     */
    static final TypeToken<List<VastTracker>> TRACKERS = new TypeToken<List<VastTracker>>() {};

    public OptimizedVastTrackerTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(gson, fieldIdReader, fieldNameWriter);
    }

    /**
     * This creates a plain VastTracker, which matches T only when T is VastTracker itself. Each
     * subclass adapter overrides this to create its own type.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected T newModel() {
        return (T) new VastTracker();
    }

    @Override
    protected void writeBody(JsonWriter out, T value) throws IOException {
        writeField(out, 134, String.class, value.content);
        writeField(out, 23, VastTracker.MessageType.class, value.messageType);
        writeField(out, 20, Boolean.class, value.isRepeatable);
    }

    @Override
    protected void readField(JsonReader in, int fieldId, T model) throws IOException {
        // This is the last stop for subclass ids that were not matched, so any id other than 134,
        // 23 or 20 is skipped. nextBoolean accepts only JSON true or false.
        switch (fieldId) {
            case 134: model.content = in.nextString(); break;
            case 23: model.messageType = readValue(in, VastTracker.MessageType.class); break;
            case 20: model.isRepeatable = in.nextBoolean(); break;
            default: in.skipValue();
        }
    }
}
