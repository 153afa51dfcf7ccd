/*
 * Wraps outcomes as Failure or Success service objects and posts a service object to
 * MiSyncManager's primary target.
 */
package com.sysator.mi9.sync2;

import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.activation.service.Failure;
import com.sysator.activation.service.ServiceBase;
import com.sysator.activation.service.Success;
import com.sysator.mi9.b.states.MiSyncManager;

import kotlin.Unit;

public final class SyncWrappers {
    public static final Failure wrapError(final Throwable failure) {
        return new Failure(failure);
    }

    public static final Success wrapKey(final RouteDetails success) {
        return new Success(success);
    }

    /**
     * Always returns Unit.INSTANCE after posting, so callers can return its result as their own.
     */
    public static final Object dispatch(final ServiceBase serviceBase) {
        MiSyncManager.INSTANCE.getPrimary().post(serviceBase);
        return Unit.INSTANCE;
    }
}
