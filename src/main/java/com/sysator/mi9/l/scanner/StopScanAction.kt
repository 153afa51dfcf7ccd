/*
 * Callback that forwards to the owner's onScanStop when invoked.
 */
package com.sysator.mi9.l.scanner

internal class StopScanAction(
    private val owner: WirelessScanner
) : Function0<Unit> {
    override operator fun invoke() {
        owner.onScanStop()
    }
}
