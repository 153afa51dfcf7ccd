/*
 * A filter that passes only e.c.a_2 items whose field a is non-null; items of any other type fail
 * the cast.
 */
package com.sysator.ui.common.fragments;

final class HasValuePredicate<T> implements io.a.d.q {

    public static final HasValuePredicate INSTANCE = new HasValuePredicate();

    @Override
    public boolean test(Object o) {
        return ((e.c.a_2) o).a != null;
    }
}
