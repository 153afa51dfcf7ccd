/*
 * Optimized type adapter for VastResource.Type: STATIC_RESOURCE, HTML_RESOURCE and IFRAME_RESOURCE
 * are table entries 15, 49 and 150.
 */
package com.mopub.mobileads;

import app.json.adapters.FieldIdReader;
import app.json.adapters.FieldNameWriter;

import com.google.gson.Gson;

public final class OptimizedVastResource$TypeTypeAdapter extends OptimizedVastEnumTypeAdapter<VastResource.Type> {
    public OptimizedVastResource$TypeTypeAdapter(Gson gson, FieldIdReader fieldIdReader, FieldNameWriter fieldNameWriter) {
        super(fieldIdReader, fieldNameWriter, VastResource.Type.values(), 15, 49, 150);
    }
}
