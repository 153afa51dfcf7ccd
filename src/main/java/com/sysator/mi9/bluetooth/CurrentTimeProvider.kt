/*
 * Exposes System.currentTimeMillis as a no-argument function returning epoch milliseconds.
 */
package com.sysator.mi9.bluetooth

internal object CurrentTimeProvider : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
