/*
 * Runs after each successful fetch to make the fetched config the active one.
 */
package com.sysator.common.services.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.functions.Consumer;

final class ActivateOnFetchFunction<T> implements Consumer<Object> {
    final FirebaseRemoteConfig remoteConfig;

    ActivateOnFetchFunction(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void accept(Object ignore) {
        // Acts only when a fetched config exists; the first fetch is always activated.
        remoteConfig.activateFetched();
    }
}
