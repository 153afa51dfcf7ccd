/*
 * Does the same reduction as CreateIndexMapper, for LoadIndex replies: each reply is cast to
 * JsonParser2 and only its payload string is kept.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.JsonParser2;

import io.reactivex.functions.Function;

final class LoadIndexMapper<T, R> implements Function {
    LoadIndexMapper() {
    }

    @Override
    public final Object apply(Object it) {
        JsonParser2 parser = (JsonParser2)it;
        return parser.getPayloadString();
    }

    public static final LoadIndexMapper INSTANCE;

    static {
        LoadIndexMapper instance = new LoadIndexMapper();
        INSTANCE = instance;
    }
}
