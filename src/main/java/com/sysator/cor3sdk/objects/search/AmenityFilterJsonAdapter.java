/*
 * Reads and writes AmenityFilter objects as JSON through Moshi, using the two properties amenityId
 * and optionId. fromJson matches field names against a prebuilt option list and decodes each value
 * with a String adapter. It builds the object with the plain constructor, or, when optionId was
 * absent, through a reflected default-argument constructor that is looked up once and cached.
 * toJson always writes both names.
 */
package com.sysator.cor3sdk.objects.search;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.reflect.Constructor;

import kotlin.collections.EmptySet;

/**
 * Moshi adapter for {@link AmenityFilter}.
 */
public final class AmenityFilterJsonAdapter extends JsonAdapter {

    /**
     * The order matters: selectName returns 0 for amenityId and 1 for optionId, and fromJson
     * branches on those indices.
     */
    private final JsonReader.Options options;

    private final JsonAdapter<String> amenityIdAdapter;

    private final JsonAdapter<String> optionIdAdapter;

    /**
     * volatile, so a constructor found on one thread is visible to others; two threads may both
     * look it up, which only repeats the same reflection.
     */
    private volatile Constructor<AmenityFilter> constructorCache;

    public AmenityFilterJsonAdapter(Moshi moshi) {
        options = JsonReader.Options.of("amenityId", "optionId");
        amenityIdAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "amenityId");
        optionIdAdapter = moshi.adapter(String.class, EmptySet.INSTANCE, "optionId");

    }

    @Override
    public String toString() {
        return "GeneratedJsonAdapter(" + "AmenityFilter" + ')';
    }

    @Override
    public AmenityFilter fromJson(JsonReader reader) {
        try {
            reader.beginObject();
            // All bits start set, and clearing the bit with value 2 records that optionId was
            // present; a bit still set tells the default-argument constructor to use that
            // parameter's default.
            int mask = -1;
            String amenityId = null;

            String optionId = null;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index == 1) {
                            optionId = this.optionIdAdapter.fromJson(reader);
                            // -3 is -1 with the 2 bit cleared. An explicit JSON null for optionId
                            // still counts as present and passes null on.
                            mask &= -3;
                        }
                    } else {
                        amenityId = this.amenityIdAdapter.fromJson(reader);
                        // amenityId may not be null: a JSON null fails here at once, while a
                        // missing field is caught after the loop.
                        if (amenityId == null) {
                            throw Util.unexpectedNull("amenityId", "amenityId", reader);
                        }
                    }
                } else {
                    // Unknown names are skipped together with their values, so extra fields never
                    // fail the read.
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            // mask == -3 means optionId was read, so every argument is known and the ordinary
            // constructor is used; {"amenityId":"a","optionId":"b"} takes this path.
            if (mask == -3) {
                if (amenityId != null) {
                    return new AmenityFilter(amenityId, optionId);
                }
                throw Util.missingProperty("amenityId", "amenityId", reader);
            }
            // Reached only when optionId was absent and mask is still -1; {"amenityId":"a"} calls
            // the synthetic constructor with mask -1, so optionId gets its declared default.
            Constructor<AmenityFilter> constructor = this.constructorCache;
            if (constructor == null) {
                constructor = AmenityFilter.class.getDeclaredConstructor(new Class[]{String.class, String.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorCache = constructor;
            }
            Object[] args = new Object[4];
            if (amenityId != null) {
                args[0] = amenityId;
                args[1] = optionId;
                args[2] = mask;
                // The last slot fills the marker parameter and is passed as null.
                args[3] = null;
                return constructor.newInstance(args);
            }
            throw Util.missingProperty("amenityId", "amenityId", reader);
        } catch (Throwable thrown) {
            // Every failure, including Moshi data errors and reflection exceptions, is rethrown as
            // is rather than wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, Object value) throws IOException {
        AmenityFilter filter =  (AmenityFilter) value;
        // A null value is rejected outright; nullable values need the nullSafe wrapper.
        if (filter == null) {
            throw new NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("amenityId");
        this.amenityIdAdapter.toJson(writer, filter.amenityId);
        writer.name("optionId");
        this.optionIdAdapter.toJson(writer, filter.optionId);
        writer.endObject();

    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape without a throws clause. The method
        // never returns normally, and its RuntimeException return type only lets callers write
        // throw.
        throw (T) thrown;
    }

}
