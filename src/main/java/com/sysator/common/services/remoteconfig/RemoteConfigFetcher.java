/*
 * Runs one remote config fetch per call to a(emitter). It reads the stored developer-mode flag to
 * pick a cache expiration, starts the fetch on fetcher.c, and lets FetchCompleteListener report
 * the outcome. RemoteConfigService passes settings.x().d() as minFetchTime.
 */
package com.sysator.common.services.remoteconfig;

import com.google.android.gms.e.d_2;
import com.google.firebase.remoteconfig.c_2;

import io.a.g_2;
import io.a.h_2;

public final class RemoteConfigFetcher<T> implements h_2<T> {

    final com.google.firebase.remoteconfig.a_2 fetchSource;
    final long minFetchTime;

    public RemoteConfigFetcher(com.google.firebase.remoteconfig.a_2 fetchSource, long minFetchTime) {
        this.fetchSource = fetchSource;
        this.minFetchTime = minFetchTime;
    }

    @Override
    public final void a(g_2<T> emitter) {
        com.google.firebase.remoteconfig.a_2 remote = fetchSource;
        long mft = minFetchTime;
        com.google.firebase.remoteconfig.internal.g_2 fetcher = remote.f;

        // Developer mode always fetches fresh values
        long cacheExpirationInSeconds = fetcher.e.c.getBoolean("is_developer_mode_enabled", false) ? 0L : mft;
        fetcher.d.b().b(fetcher.c, task ->
                com.google.firebase.remoteconfig.internal.g_2.access$3200(fetcher, cacheExpirationInSeconds, task))
                .a(c_2.a())
                .a((d_2) new FetchCompleteListener(emitter));
    }
}
