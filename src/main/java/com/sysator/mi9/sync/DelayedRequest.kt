/*
 * Acts as a timeout: after the wait it drops the receiver from the resolver's context and settles
 * the deferred with null.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.bluetooth.scanner.session.batch.ResultBatch
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.delay

/** Unregisters [action] after a delay and completes [scope] with null. */
internal class DelayedRequest(
    private val delayMillis: Long,
    private val owner: LocationResolver,
    private val action: ShutdownReceiver,
    private val scope: CompletableDeferred<ResultBatch?>,
) {
    suspend fun run() {
        delay(delayMillis)
        ContextUtils.unregisterSafely(owner.context, action)
        // complete does nothing if the deferred already holds a value, so a scan result that
        // arrived first is kept.
        scope.complete(null)
    }
}
