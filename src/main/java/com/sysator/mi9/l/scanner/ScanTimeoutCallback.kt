/*
 * Adapts the scanner's onScanStop action to a plain callable, reading that field only when
 * invoked.
 */
package com.sysator.mi9.l.scanner

/**
 * Invokes the scanner's [WirelessScanner.onScanStop] action once the receiver is registered.
 */
internal class ScanTimeoutCallback(private val scanner: WirelessScanner) : () -> Unit {
    override fun invoke() {
        scanner.onScanStop()
    }
}
