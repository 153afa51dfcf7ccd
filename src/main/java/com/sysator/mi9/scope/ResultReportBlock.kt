/*
 * Runs a coroutine block, catching anything it throws, and hands the resulting Result, success or
 * failure, to FailureReporter.
 */
package com.sysator.mi9.scope

import com.sysator.mi9.wifi.account.FailureReporter
import kotlinx.coroutines.CoroutineScope

class ResultReportBlock(
    private val block: suspend (CoroutineScope) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            block(scope)
        }
        FailureReporter.report(result.exceptionOrNull())
    }
}
