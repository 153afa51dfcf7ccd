/*
 * A shared mapping function that casts each input to JsonParser2 and returns its payload string.
 * Any other input type throws ClassCastException.
 */
package com.sysator.cor3sdk.objects.poi;

import com.sysator.cor3sdk.format.JsonParser2;

final class ResultExtractor<T, R> implements io.reactivex.functions.Function {
    public static final ResultExtractor INSTANCE = new ResultExtractor<>();

    @Override
    public final Object apply(Object o) {
        return ((JsonParser2) o).getPayloadString();
    }
}
