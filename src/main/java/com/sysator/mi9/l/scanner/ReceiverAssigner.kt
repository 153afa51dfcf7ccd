/*
 * Stores the receiver it is given in the scanner's wifiReceiver field, replacing any earlier one.
 */
package com.sysator.mi9.l.scanner

import android.content.BroadcastReceiver

/**
 * Action to assign the WiFi scan receiver.
 */
internal class ReceiverAssigner(private val scanner: WirelessScanner) : (BroadcastReceiver) -> Unit {
    override fun invoke(receiver: BroadcastReceiver) {
        scanner.wifiReceiver = receiver
    }
}
