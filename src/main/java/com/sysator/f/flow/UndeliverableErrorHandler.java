/*
 * Decides what happens to an error handed to this Consumer. I/O and interrupt errors are dropped,
 * a fixed set of types is rethrown, and anything else is logged. The single INSTANCE is shared,
 * and accept casts its argument to Throwable, so a non-Throwable value throws ClassCastException.
 */
package com.sysator.f.flow;

import com.sysator.util.logging.LoggerFactory;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public final class UndeliverableErrorHandler<T> implements Consumer<T> {

    public static final UndeliverableErrorHandler INSTANCE = new UndeliverableErrorHandler();

    UndeliverableErrorHandler() {
    }

    @Override
    public final void accept(T t) {
        Throwable error = (Throwable) t;
        if (error instanceof io.reactivex.exceptions.UndeliverableException) {
            // Only one level is unwrapped. A null cause makes error null, which matches no branch
            // and reaches the log call.
            error = error.getCause();
        }
        if (error instanceof IOException || error instanceof InterruptedException) {
            // fine, irrelevant of the type...
        } else if (error instanceof rx.exceptions.OnErrorNotImplementedException
                || error instanceof rx.exceptions.MissingBackpressureException
                || error instanceof rx.exceptions.CompositeException) {
            throw UndeliverableErrorHandler.<RuntimeException>sneakyThrow(error);
        } else if (error instanceof NullPointerException || error instanceof IllegalArgumentException) {
            // Both types extend RuntimeException, so this cast always holds.
            throw (RuntimeException) error;
        } else if (error instanceof IllegalStateException) {
            throw (IllegalStateException) error;
        } else if (error instanceof io.reactivex.exceptions.OnErrorNotImplementedException
                || error instanceof io.reactivex.exceptions.MissingBackpressureException
                || error instanceof io.reactivex.exceptions.CompositeException) {
            throw UndeliverableErrorHandler.<RuntimeException>sneakyThrow(error);
        } else {
            LoggerFactory.error("RxErrorHandler", error, "Undeliverable exception received, not sure what to do");
        }
    }

    // Rethrows any throwable as it is, without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable error) throws E {
        // The cast to E is erased, so a checked Throwable leaves undeclared; the declared return
        // type only lets callers write throw.
        throw (E) error;
    }

}
