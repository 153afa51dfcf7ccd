/*
 * Parses a JSON string into an AttachmentInfo, using one lazily built Gson shared by all calls.
 */
package com.sysator.mi9.api;

import com.google.gson.Gson;

import com.sysator.activation.network.crypto.AttachmentInfo;
import com.sysator.mi9.json.JsonFieldMapper;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class JsonParser2 {
    private static final Lazy gsonLazy = LazyKt.lazy(com.sysator.mi9.model.GsonSupplier.INSTANCE);

    public static final AttachmentInfo fromJson(String json) {
        // The Gson is created on first call and reused afterwards; a default AttachmentInfo built
        // from an empty string and true is handed to JsonFieldMapper together with the target
        // class.
        return (AttachmentInfo) JsonFieldMapper.fromJsonMapped((Gson) gsonLazy.getValue(), json, new AttachmentInfo("", Boolean.valueOf(true)), AttachmentInfo.class);
    }
}
