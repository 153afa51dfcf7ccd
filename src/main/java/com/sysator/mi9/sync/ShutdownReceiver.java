/*
 * BroadcastReceiver that, for each broadcast, launches a WifiScanCoroutine on the resolver's scope
 * through CoroutineLauncher.launchOnMain. It passes along the context, the intent, the deferred, the
 * tag and the start time. onReceive does no other work itself, so everything happens inside the
 * launched coroutine.
 */
package com.sysator.mi9.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.sysator.mi9.scope.CoroutineLauncher;

public final class ShutdownReceiver extends BroadcastReceiver {
    final LocationResolver resolver;
    final kotlinx.coroutines.CompletableDeferred deferred;
    final String tag;
    final long startTime;

    ShutdownReceiver(LocationResolver locationResolver, kotlinx.coroutines.CompletableDeferred deferred, String tag, long startTime) {
        this.resolver = locationResolver;
        this.deferred = deferred;
        this.tag = tag;
        this.startTime = startTime;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        CoroutineLauncher.launchOnMain(this.resolver.getScope(), (scope, c) -> new WifiScanCoroutine(context, intent, this.deferred, this.tag, this.startTime).run((kotlin.coroutines.Continuation) c));
    }
}
