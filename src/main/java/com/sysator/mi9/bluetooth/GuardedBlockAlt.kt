/*
 * Runs a block in a given scope and passes any Throwable, including cancellation, to
 * ErrorReporter.report, which may rethrow it.
 */
package com.sysator.mi9.bluetooth

import kotlinx.coroutines.CoroutineScope

class GuardedBlockAlt(private val block: suspend CoroutineScope.() -> Unit) {

    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            scope.block()
        } catch (e: Throwable) {
            ErrorReporter.report(e)
        }
    }
}
