/*
 * SyncController whose methods ignore their arguments and continuations and return fixed values at
 * once, so nothing waits. createSession gives a flow of an empty LocationSample array, and fetch
 * gives Boolean.TRUE. loadItems gives an empty list, while runWith, start and stop all give Unit.
 */
package com.sysator.mi9.sync;

import com.sysator.mi9.keys.LocationSample;
import com.sysator.mi9.model.LocationFix;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class DefaultSyncController implements SyncController {
    @Override
    public final Flow createSession(LocationFix locationFix, long from, long to) {
        return FlowKt.flowOf(new LocationSample[0]);
    }

    @Override
    public final Object fetch(kotlin.coroutines.Continuation continuation) {
        return Boolean.TRUE;
    }

    @Override
    public final Object loadItems(int count, kotlin.coroutines.Continuation continuation) {
        return kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final Object runWith(Function1 function, kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object start(kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final Object stop(kotlin.coroutines.Continuation continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
