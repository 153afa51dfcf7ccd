/*
 * Casts a CreateCategory reply to JsonParser2 and keeps only its payload string;
 * IndexManager.createCategory passes that string to CategoryBuilder as the new category's
 * identifier.
 */
package com.sysator.cor3sdk.objects.index;

import com.sysator.cor3sdk.format.JsonParser2;

import io.reactivex.functions.Function;

final class CreateCategoryMapper<T, R> implements Function {
    CreateCategoryMapper() {
    }

    @Override
    public final Object apply(Object it) {
        JsonParser2 parser = (JsonParser2)it;
        return parser.getPayloadString();
    }

    public static final CreateCategoryMapper INSTANCE;

    static {
        CreateCategoryMapper instance = new CreateCategoryMapper();
        INSTANCE = instance;
    }
}
