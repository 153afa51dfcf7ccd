/*
 * Session runner that, when fetched, posts its stored RouteDetails as a Success to MiSyncManager's
 * primary target. The constructor hands the session, the startup manager and a new
 * RouteFetchContinuation to the parent.
 */
package com.sysator.mi9.sync2;

import android.content.Context;

import com.sysator.mi9.appresources.Source;
import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.activation.service.StartupManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RemoteSyncWorker extends AbstractSessionRunner {
    private final RouteDetails source;

    @Override
    public final Object fetchSuspend(Source source, Continuation<? super Unit> continuation) {
        // Reads the field through this because the Source parameter has the same name. The
        // parameter itself is never consulted.
        final Object instance = SyncWrappers.dispatch(SyncWrappers.wrapKey(this.source));
        if (instance == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return instance;
        }
        return Unit.INSTANCE;
    }

    public RemoteSyncWorker(final Context context, final RouteSession routeSession, final StartupManager startupManager, final RouteDetails source) {
        // The continuation is built from the same session and manager, with null as its last
        // argument.
        super(startupManager, routeSession, new RouteFetchContinuation(context, routeSession, startupManager, null));
        this.source = source;
    }
}
