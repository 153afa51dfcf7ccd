/*
 * Processor that ignores its inputs and never suspends: each call returns a new Failure built from
 * ObjectLabels.accuracyLabel applied to this instance.
 */
package com.sysator.mi9.wifi.account;

import com.sysator.mi9.l.scanner.ScanProcessor;
import com.sysator.mi9.model.Failure;
import com.sysator.mi9.queue.FailureState;
import com.sysator.mi9.queue.ObjectLabelsKt;

import kotlin.coroutines.Continuation;

public final class ScanProcessorImpl implements ScanProcessor
{
    public ScanProcessorImpl()
    {
    }

    @Override
    public final Object process(FailureState failureState, Continuation continuation)
    {
        Failure failureSupplier = new Failure(ObjectLabelsKt.accuracyLabel(this));
        // Returned directly instead of COROUTINE_SUSPENDED, so callers get the Failure without
        // suspending.
        return (Object)failureSupplier;
    }
}
