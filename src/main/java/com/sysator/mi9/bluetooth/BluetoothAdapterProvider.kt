/*
 * Supplies the default Bluetooth adapter, hands the Result to FailureReporter, and yields null if
 * getting it threw.
 */
package com.sysator.mi9.bluetooth

import android.bluetooth.BluetoothAdapter
import com.sysator.mi9.wifi.account.FailureReporter

internal object BluetoothAdapterProvider : Function0<BluetoothAdapter?> {
    override fun invoke(): BluetoothAdapter? =
        runCatching { BluetoothAdapter.getDefaultAdapter() }
            .also { FailureReporter.report(it.exceptionOrNull()) }
            .getOrNull()
}
