/*
 * Runnable that reads the finished future's outcome and passes it to the waiting continuation. A
 * value and a failure each go through kotlin.n.d before reaching continuation.b.
 */
package com.sysator.mi9.sync;

import java.util.concurrent.CancellationException;

final class FutureResumer implements Runnable {
    final kotlinx.coroutines.p continuation;
    final com.google.a.a.a.a_2 future;

    FutureResumer(kotlinx.coroutines.p continuation, com.google.a.a.a.a_2 future) {
        this.future = future;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        kotlin.n.a_2 companion;
        try {
            kotlin.coroutines.d_2 target = continuation;
            Object value = future.get();
            companion = kotlin.n.a;
            target.b(kotlin.n.d(value));
        } catch (Throwable th) {
            // The cause is unwrapped so that an ExecutionException delivers the exception thrown
            // by the future's own task. A throwable without a cause is passed as it is.
            Throwable cause = th.getCause();
            if (cause == null) {
                cause = th;
            }
            // Cancellation is handed straight to continuation.b as a throwable, not through the
            // kotlin.n.d path that other failures take.
            if (th instanceof CancellationException) {
                continuation.b(cause);
                return;
            }
            kotlin.coroutines.d_2 target = continuation;
            companion = kotlin.n.a;
            target.b(kotlin.n.d(kotlin.o.a(cause)));
        }
    }
}
