/*
 * Runnable that reads the finished future's outcome and passes it to the waiting continuation. A
 * value and a failure each go to continuation.resumeWith as a Result (a failure through
 * ResultKt.createFailure).
 */
package com.sysator.mi9.sync;

import java.util.concurrent.CancellationException;

final class FutureResumer implements Runnable {
    final kotlinx.coroutines.CancellableContinuation continuation;
    final com.google.common.util.concurrent.ListenableFuture future;

    FutureResumer(kotlinx.coroutines.CancellableContinuation continuation, com.google.common.util.concurrent.ListenableFuture future) {
        this.future = future;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        kotlin.Result.Companion companion;
        try {
            kotlin.coroutines.Continuation target = continuation;
            Object value = future.get();
            companion = kotlin.Result.Companion;
            target.resumeWith(value);
        } catch (Throwable th) {
            // The cause is unwrapped so that an ExecutionException delivers the exception thrown
            // by the future's own task. A throwable without a cause is passed as it is.
            Throwable cause = th.getCause();
            if (cause == null) {
                cause = th;
            }
            // Cancellation is handed straight to continuation.cancel as a throwable, not through the
            // resumeWith path that other failures take.
            if (th instanceof CancellationException) {
                continuation.cancel(cause);
                return;
            }
            kotlin.coroutines.Continuation target = continuation;
            companion = kotlin.Result.Companion;
            target.resumeWith(kotlin.ResultKt.createFailure(cause));
        }
    }
}
