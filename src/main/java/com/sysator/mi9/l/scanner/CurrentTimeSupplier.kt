/*
 * Supplies the wall-clock time in milliseconds each time it is invoked.
 */
package com.sysator.mi9.l.scanner

internal object CurrentTimeSupplier : Function0<Long> {
    override operator fun invoke(): Long = System.currentTimeMillis()
}
