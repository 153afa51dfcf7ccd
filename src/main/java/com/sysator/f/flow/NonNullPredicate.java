/*
 * Returns Boolean true for non-null inputs; RxConversions uses it to drop nulls.
 */
package com.sysator.f.flow;

final class NonNullPredicate<T, R> implements rx.functions.Func1 {

    public static final NonNullPredicate INSTANCE = new NonNullPredicate();

    @Override
    public final Object call(Object t) {
        return t != null;
    }
}
