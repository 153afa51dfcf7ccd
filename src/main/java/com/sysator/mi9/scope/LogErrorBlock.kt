/*
 * Runs a coroutine block and catches any exception it throws, passing it to ErrorReporter instead
 * of propagating it; a normal finish reports nothing.
 */
package com.sysator.mi9.scope

import com.sysator.mi9.bluetooth.ErrorReporter
import kotlinx.coroutines.CoroutineScope

class LogErrorBlock(
    private val block: suspend (CoroutineScope) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            block(scope)
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            ErrorReporter.report(error)
        }
    }
}
