/*
 * Suspend-style processor contract: it takes a FailureState and a Continuation and returns an
 * Object result.
 */
package com.sysator.mi9.l.scanner;

import com.sysator.mi9.queue.FailureState;

import kotlin.coroutines.Continuation;

public interface ScanProcessor
{
    Object process(FailureState failurestate, Continuation continuation);
}
