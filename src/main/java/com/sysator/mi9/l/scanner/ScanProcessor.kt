/*
 * Processes a FailureState by suspending and returns any result, including null.
 */
package com.sysator.mi9.l.scanner

import com.sysator.mi9.queue.FailureState

interface ScanProcessor {
    suspend fun process(failurestate: FailureState): Any?
}
