/*
 * Exposes the value of BaseReceiver.getDispatcher() as a no-argument function.
 */
package com.sysator.mi9.queue

internal object SharedInstanceProvider : () -> Any? {
    override fun invoke(): Any? = BaseReceiver.getDispatcher()
}
