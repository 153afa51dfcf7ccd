/*
 * Optimized type adapter for VastResource.CreativeType: NONE, IMAGE and JAVASCRIPT are table
 * entries 11, 5 and 40.
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

public final class OptimizedVastResource$CreativeTypeTypeAdapter extends OptimizedVastEnumTypeAdapter<VastResource.CreativeType> {
    public OptimizedVastResource$CreativeTypeTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(fieldIdReader, fieldNameWriter, VastResource.CreativeType.values(), 11, 5, 40);
    }
}
