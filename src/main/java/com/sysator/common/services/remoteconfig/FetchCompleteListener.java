/*
 * Reports a finished fetch task to an emitter. When task.b() is true it emits t.a and then calls
 * a(); otherwise it passes task.e() to a(Throwable), substituting a generic Exception when that is
 * null.
 */
package com.sysator.common.services.remoteconfig;

import com.google.android.gms.e.d_2;
import com.google.android.gms.e.i;

import io.a.g_2;

import kotlin.t;

final class FetchCompleteListener<TResult> implements d_2<Void> {
    final g_2 emitter;

    FetchCompleteListener(g_2 emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void a(i<Void> task) {
        if (task.b()) {
            emitter.a(t.a);
            emitter.a();
        } else {
            g_2 target = emitter;
            Exception it = task.e();
            if (it == null) {
                it = new Exception("Can't fetch Firebase RemoteConfig!!!");
            }
            target.a((Throwable) it);
        }
    }
}
