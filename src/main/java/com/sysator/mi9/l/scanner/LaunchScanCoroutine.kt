/*
 * Launches DelayedScanCoroutine in the given scope. When that job ends for any reason, it cancels
 * the owner's ioScope.
 */
package com.sysator.mi9.l.scanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchScanCoroutine(
    private val owner: WirelessScanner
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch(
            block = {
                DelayedScanCoroutine(owner).run()
            }
        ).invokeOnCompletion(CancelJobAction(owner))
    }
}
