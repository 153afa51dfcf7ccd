/*
 * Runs one remote config fetch per subscription. It reads the developer-mode flag to pick a cache
 * expiration, starts the fetch, and lets FetchCompleteListener report the outcome.
 * RemoteConfigService passes the configured remote-config expiration time as minFetchTime.
 */
package com.sysator.common.services.remoteconfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public final class RemoteConfigFetcher<T> implements FlowableOnSubscribe<T> {

    final FirebaseRemoteConfig fetchSource;
    final long minFetchTime;

    public RemoteConfigFetcher(FirebaseRemoteConfig fetchSource, long minFetchTime) {
        this.fetchSource = fetchSource;
        this.minFetchTime = minFetchTime;
    }

    @Override
    public final void subscribe(FlowableEmitter<T> emitter) {
        FirebaseRemoteConfig remote = fetchSource;
        long mft = minFetchTime;

        // Developer mode always fetches fresh values
        long cacheExpirationInSeconds = remote.getInfo().getConfigSettings().isDeveloperModeEnabled() ? 0L : mft;
        remote.fetch(cacheExpirationInSeconds)
                .addOnCompleteListener(new FetchCompleteListener(emitter));
    }
}
