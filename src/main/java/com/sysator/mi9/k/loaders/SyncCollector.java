/*
 * Fetcher whose suspend fetch registers itself in the collectors of MiSyncManager's coroutine
 * scope, then launches a guarded ScopeLaunchLambda in that scope. The plain fetch and the keyed
 * fetch return Unit without further work.
 */
package com.sysator.mi9.k.loaders;

import com.sysator.mi9.bluetooth.GuardedBlockAlt;
import com.sysator.mi9.json.Fetcher;
import com.sysator.mi9.json.KeyMarker;
import com.sysator.mi9.appresources.Source;
import com.sysator.activation.service.StartupManager;
import com.sysator.mi9.b.states.MiSyncManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class SyncCollector implements Fetcher {
    final StartupManager delegate;

    @Override
    public final Object fetch() {
        return Unit.INSTANCE;
    }

    /**
     * Completes at once with Unit; the source, key and continuation are not read.
     */
    @Override
    public final Object fetchWithKey(final Source source, final KeyMarker keyMarker, final Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    public SyncCollector(final StartupManager delegate) {
        this.delegate = delegate;
    }

    /**
     * Adding this to collectors before launching means the entry already exists when the launched
     * block first runs. The method returns once launch has scheduled the block, without waiting
     * for it to finish.
     */
    @Override
    public final Object fetchSuspend(final Source source, final Continuation<? super Unit> continuation) {
        final MiSyncManager instance = MiSyncManager.INSTANCE;
        MiSyncManager.getCoroutineScope().collectors.add(this);
        // With default start and an empty extra context, the block runs with the scope's own
        // context and dispatcher.
        final Object access = BuildersKt.launch(MiSyncManager.getCoroutineScope().scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new GuardedBlockAlt(new ScopeLaunchLambda(this, instance, source, null), null));
        if (access == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return access;
        }
        return Unit.INSTANCE;
    }
}
