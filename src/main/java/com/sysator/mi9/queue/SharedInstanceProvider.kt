/*
 * Exposes the value of BaseReceiver.getDispatcher() as a no-argument function.
 */
package com.sysator.mi9.queue

internal object SharedInstanceProvider : () -> kotlinx.coroutines.CoroutineScope {
    override fun invoke(): kotlinx.coroutines.CoroutineScope = BaseReceiver.getDispatcher()
}
