/*
 * Lets a caller suspend until the scanner's IO scope job completes, since joining a job also waits
 * for its children; Unit means a job was joined.
 */
package com.sysator.mi9.l.scanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Coroutine that waits for the scanner's IO scope job to complete; yields null when that scope has no job.
 */
internal class AwaitJobCoroutine(private val scanner: WirelessScanner) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val job = scanner.ioScope.coroutineContext[Job] ?: return null
        job.join()
        return Unit
    }
}
