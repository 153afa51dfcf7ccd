/*
 * SyncController whose methods ignore their arguments and continuations and return fixed values at
 * once, so nothing waits. createSession wraps an empty LocationSample array in f_2.a, and fetch
 * gives Boolean.TRUE. loadItems gives kotlin.a.x.a, while runWith, start and stop all give
 * kotlin.t.a.
 */
package com.sysator.mi9.sync;

import com.sysator.mi9.keys.LocationSample;
import com.sysator.mi9.model.LocationFix;
import kotlin.jvm.a.b_2;
import kotlinx.coroutines.b.f_2;

public final class DefaultSyncController implements SyncController {
    @Override
    public final Object createSession(LocationFix locationFix, long from, long to) {
        return new f_2.a(new LocationSample[0]);
    }

    @Override
    public final Object fetch(kotlin.coroutines.d_2 continuation) {
        return Boolean.TRUE;
    }

    @Override
    public final Object loadItems(int count, kotlin.coroutines.d_2 continuation) {
        return kotlin.a.x.a;
    }

    @Override
    public final Object runWith(b_2 function, kotlin.coroutines.d_2 continuation) {
        return kotlin.t.a;
    }

    @Override
    public final Object start(kotlin.coroutines.d_2 continuation) {
        return kotlin.t.a;
    }

    @Override
    public final Object stop(kotlin.coroutines.d_2 continuation) {
        return kotlin.t.a;
    }
}
