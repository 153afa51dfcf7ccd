/*
 * Stores a resumed value and label, setting the label's sign bit, then calls scanClassicBluetooth
 * on the owner with a zero timeout.
 */
package com.sysator.mi9.l.scanner

internal class PollScanContinuation(
    private val owner: WirelessScanner
) {
    var result: Any? = null
    var label: Int = 0

    // Records the resumed value and re-enters the suspend function.
    suspend fun invokeSuspend(result: Any?) {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        owner.scanClassicBluetooth(0L)
    }
}
