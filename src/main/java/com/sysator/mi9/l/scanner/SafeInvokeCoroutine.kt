/*
 * Runs a suspend block and passes any Throwable it throws to ErrorReporter instead of rethrowing
 * it.
 */
package com.sysator.mi9.l.scanner

import com.sysator.mi9.bluetooth.ErrorReporter

class SafeInvokeCoroutine(
    private val block: suspend () -> Unit
) {
    suspend fun run() {
        try {
            block.invoke()
        } catch (callSite: Throwable) {
            ErrorReporter.report(callSite)
        }
    }
}
