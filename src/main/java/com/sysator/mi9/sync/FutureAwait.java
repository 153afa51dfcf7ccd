/*
 * Waits on a future from coroutine code. A future that is already done is read at once; otherwise
 * a FutureResumer is attached to complete the continuation later. Exceptions from either path
 * escape unchecked through sneakyThrow.
 */
package com.sysator.mi9.sync;

import java.util.concurrent.ExecutionException;

public final class FutureAwait {
    public static final Object await(com.google.common.util.concurrent.ListenableFuture future, kotlin.coroutines.Continuation continuation) {
        try {
            if (future.isDone()) {
                try {
                    return future.get();
                } catch (ExecutionException e) {
                    // The ExecutionException is unwrapped so callers see the task's own exception.
                    // If it has no cause, the wrapper itself is thrown.
                    Throwable cause = e.getCause();
                    if (cause == null) {
                        cause = e;
                    }
                    throw cause;
                }
            }
            kotlinx.coroutines.CancellableContinuationImpl cancellableContinuation = new kotlinx.coroutines.CancellableContinuationImpl(kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation), 1);
            cancellableContinuation.initCancellability();
            // DirectExecutor runs the FutureResumer inline on whichever thread calls execute, with
            // no extra thread hop.
            future.addListener(new FutureResumer(cancellableContinuation, future), DirectExecutor.instance);
            Object result = cancellableContinuation.getResult();
            if (result == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            }
            // The value from getResult is returned as it is, so callers may get either a result or the
            // COROUTINE_SUSPENDED marker and must handle both.
            return result;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
