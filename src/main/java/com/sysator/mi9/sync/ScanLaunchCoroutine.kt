/*
 * Launches two sibling coroutines in the receiver scope: one runs a fetcher session mapped to the
 * owner's best pick, and the other stops the fetcher and then delays.
 */
package com.sysator.mi9.sync

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ScanLaunchCoroutine(
    private val owner: LocationResolver,
    private val startedAt: Ref.LongRef,
) {
    operator fun CoroutineScope.invoke(): Job {
        launch {
            owner.scanner.runWith { session ->
                listOfNotNull(owner.pickBest(session, startedAt.element))
            }
        }

        // Only this job is returned, so cancelling it leaves the first one running.
        return launch {
            owner.scanner.stop()
            delay(4192L)
        }
    }
}
