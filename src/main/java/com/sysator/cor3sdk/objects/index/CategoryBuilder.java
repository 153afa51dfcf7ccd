/*
 * Wraps a category identifier string in an IndexCategory; data is fixed to null, so newly created
 * categories never carry data.
 */
package com.sysator.cor3sdk.objects.index;

import io.reactivex.functions.Function;

import org.json.JSONObject;

final class CategoryBuilder<T, R> implements Function {
    final JSONObject data = null;

    CategoryBuilder() {
    }

    @Override
    public final Object apply(Object it) {
        String string = (String)it;
        IndexCategory category = new IndexCategory(string, this.data);
        return category;
    }
}
