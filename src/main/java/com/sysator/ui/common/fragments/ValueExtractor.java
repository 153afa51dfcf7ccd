/*
 * Maps an e.c.a_2 item to its field a; the cast to R is unchecked, so a wrong type fails where the
 * value is used.
 */
package com.sysator.ui.common.fragments;

final class ValueExtractor<T, R> implements io.reactivex.functions.Function {
    public static final ValueExtractor INSTANCE = new ValueExtractor();

    @SuppressWarnings("unchecked")
    @Override
    public R apply(Object o) {
        return (R) ((nucleus5.view.OptionalView) o).view;
    }
}
