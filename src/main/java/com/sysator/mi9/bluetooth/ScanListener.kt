/*
 * A trip that the account manager hands to the resolver through its channel: the resolver binds
 * the trip (formatter) and passes the outcome, or a failure, to callback.
 */
package com.sysator.mi9.bluetooth

import com.sysator.mi9.keys.base.Trip
import com.sysator.mi9.wifi.account.NoopCallback

class ScanListener(@JvmField val formatter: Trip) : ScanComponentBase(0.toByte()) {
    @JvmField
    var callback: (Any?) -> Unit = NoopCallback
}
