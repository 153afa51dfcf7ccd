/*
 * Runs after each successful fetch to make the fetched config the active one. It acts only when a
 * fetched config exists and its b field differs from the active config's.
 */
package com.sysator.common.services.remoteconfig;

import com.google.firebase.remoteconfig.internal.f_2;

import io.a.d.g_2;

final class ActivateOnFetchFunction<T> implements g_2 {
    final com.google.firebase.remoteconfig.a_2 remoteConfig;

    ActivateOnFetchFunction(com.google.firebase.remoteconfig.a_2 remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void accept(Object ignore) {
        com.google.firebase.remoteconfig.a_2 remote = remoteConfig;
        f_2 fetchResult = remote.c.a();
        if (fetchResult != null) {
            f_2 activatedFetchedConfigs = remote.d.a();
            // With no active config the comparison is against null, which is false for any
            // non-null b, so the first fetch is activated; an equal b skips both writes.
            if (!fetchResult.b.equals(activatedFetchedConfigs != null ? activatedFetchedConfigs.b : null)) {
                com.google.firebase.remoteconfig.internal.a_2 activatedConfigsCache = remote.d;
                activatedConfigsCache.a(fetchResult);
                // The result of a(fetchResult, false) is handed to access$2800 through a listener
                // on remote.b.
                activatedConfigsCache.a(fetchResult, false).a(remote.b,
                        (com.google.android.gms.e.f_2<f_2>) result ->
                                com.google.firebase.remoteconfig.a_2.access$2800(remote, result));
            }
        }
    }
}
