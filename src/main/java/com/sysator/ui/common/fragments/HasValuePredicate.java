/*
 * A filter that passes only e.c.a_2 items whose field a is non-null; items of any other type fail
 * the cast.
 */
package com.sysator.ui.common.fragments;

final class HasValuePredicate<T> implements io.reactivex.functions.Predicate {

    public static final HasValuePredicate INSTANCE = new HasValuePredicate();

    @Override
    public boolean test(Object o) {
        return ((nucleus5.view.OptionalView) o).view != null;
    }
}
