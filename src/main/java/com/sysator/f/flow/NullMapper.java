/*
 * Maps every input to null; RxConversions uses it to produce Void results.
 */
package com.sysator.f.flow;

final class NullMapper<T, R> implements rx.functions.Func1 {

    public static final NullMapper INSTANCE = new NullMapper();

    @Override
    public final Object call(Object value) {
        return null;
    }

}
