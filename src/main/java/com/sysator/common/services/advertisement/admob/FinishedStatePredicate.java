/*
 * Singleton filter for InterstitialAdManager.load(). It accepts ERROR and COMPLETED and rejects
 * IDLE and LOADING, so only a finished load settles the result.
 */
package com.sysator.common.services.advertisement.admob;

import io.reactivex.functions.Predicate;

final class FinishedStatePredicate<T> implements Predicate<Object> {

    public static final FinishedStatePredicate INSTANCE = new FinishedStatePredicate<Object>();

    @Override
    public final boolean test(Object state) {
        return state != InterstitialAdManager.State.LOADING && state != InterstitialAdManager.State.IDLE;
    }
}
