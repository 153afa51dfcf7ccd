/*
 * Operations for a sync session on top of SessionSource: creating a session for a LocationFix over
 * a from-to range, loading a count of items, running a function, and starting and stopping.
 */
package com.sysator.mi9.sync;

import com.sysator.activation.service.SessionSource;
import com.sysator.mi9.model.LocationFix;
import kotlin.jvm.a.b_2;

public interface SyncController extends SessionSource {
    Object createSession(LocationFix locationFix, long from, long to);

    Object loadItems(int count, kotlin.coroutines.d_2 continuation);

    Object runWith(b_2 function, kotlin.coroutines.d_2 continuation);

    Object start(kotlin.coroutines.d_2 continuation);

    Object stop(kotlin.coroutines.d_2 continuation);
}
