/*
 * Callback that stores the given BroadcastReceiver as the owner's bluetoothReceiver, replacing any
 * earlier one.
 */
package com.sysator.mi9.l.scanner

import android.content.BroadcastReceiver

internal class ReceiverAssigner2(
    private val owner: WirelessScanner
) : Function1<BroadcastReceiver, Unit> {
    override operator fun invoke(p1: BroadcastReceiver) {
        owner.bluetoothReceiver = p1
    }
}
