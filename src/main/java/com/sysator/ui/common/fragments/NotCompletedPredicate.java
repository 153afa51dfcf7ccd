/*
 * A filter that keeps an io.a.n item only when its a() returns false; the shared INSTANCE holds no
 * state.
 */
package com.sysator.ui.common.fragments;

final class NotCompletedPredicate<T> implements io.reactivex.functions.Predicate {
    public static final NotCompletedPredicate INSTANCE = new NotCompletedPredicate();

    @Override
    public boolean test(Object o) {
        io.reactivex.Notification n = (io.reactivex.Notification) o;
        return !n.isOnComplete();
    }
}
