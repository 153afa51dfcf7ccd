/*
 * Mapper used by IndexManager.addItem: it casts each reply to JsonParser2 and returns its payload
 * string, which ItemBuilder then uses as the item identifier.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.JsonParser2;

import io.reactivex.functions.Function;

final class AddItemMapper<T, R> implements Function {
    AddItemMapper() {
    }

    @Override
    public final Object apply(Object it) {
        JsonParser2 parser = (JsonParser2)it;
        return parser.getPayloadString();
    }

    public static final AddItemMapper INSTANCE;

    static {
        AddItemMapper instance = new AddItemMapper();
        INSTANCE = instance;
    }
}
