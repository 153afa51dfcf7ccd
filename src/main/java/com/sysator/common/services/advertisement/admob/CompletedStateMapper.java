/*
 * Singleton that turns a finished interstitial state into the Boolean that load() returns:
 * COMPLETED gives true, and ERROR or any other value gives false.
 */
package com.sysator.common.services.advertisement.admob;

final class CompletedStateMapper<T, R> implements io.reactivex.functions.Function<Object, Boolean> {

    public static final CompletedStateMapper INSTANCE = new CompletedStateMapper<Object, Boolean>();

    @Override
    public final Boolean apply(Object state) {
        return state == InterstitialAdManager.State.COMPLETED;
    }
}
