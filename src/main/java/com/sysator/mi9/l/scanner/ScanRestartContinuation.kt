/*
 * Stores a resumed value and label, setting the label's sign bit, then calls listenForBroadcast on
 * the owner with a zero timeout and null arguments.
 */
package com.sysator.mi9.l.scanner

internal class ScanRestartContinuation(
    private val owner: WirelessScanner
) {
    var result: Any? = null
    var label: Int = 0

    // Records the resumed value and re-enters the suspend function.
    suspend fun invokeSuspend(result: Any?) {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        owner.listenForBroadcast(0L, "", {}, {}, { _, _ -> emptyList() })
    }
}
