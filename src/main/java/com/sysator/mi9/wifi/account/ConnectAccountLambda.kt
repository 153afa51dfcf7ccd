/*
 * Wraps a trip in a ScanListener and sends it on the account manager's channel.
 */
package com.sysator.mi9.wifi.account

import com.sysator.mi9.bluetooth.ScanListener
import com.sysator.mi9.keys.base.Trip
import kotlinx.coroutines.CoroutineScope

internal class ConnectAccountLambda(
    private val owner: AccountManager,
    private val trip: Trip
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val item = ScanListener(trip)
        // Suspends until a receiver takes the item, since the channel has no buffer.
        owner.channel.send(item)
    }
}
