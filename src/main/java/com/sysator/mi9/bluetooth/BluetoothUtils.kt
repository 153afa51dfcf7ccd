/*
 * Bluetooth access for the scanners: the default adapter (null when there is none) and LE scan
 * start/stop calls whose failures (a refused permission, a switched-off adapter) are reported
 * instead of thrown.
 */
package com.sysator.mi9.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import com.sysator.mi9.wifi.account.FailureReporter

object BluetoothUtils {
    @JvmStatic
    fun getAdapter(): BluetoothAdapter? = BluetoothAdapterProvider()

    @JvmStatic
    fun startLeScanSafe(adapter: BluetoothAdapter, callback: BluetoothAdapter.LeScanCallback) = guarded { adapter.startLeScan(callback) }

    @JvmStatic
    fun stopLeScanSafe(adapter: BluetoothAdapter, callback: BluetoothAdapter.LeScanCallback) = guarded { adapter.stopLeScan(callback) }

    @JvmStatic
    fun startScanSafe(scanner: BluetoothLeScanner, callback: ScanCallback) = guarded { scanner.startScan(callback) }

    @JvmStatic
    fun stopScanSafe(scanner: BluetoothLeScanner, callback: ScanCallback) = guarded { scanner.stopScan(callback) }

    private inline fun guarded(block: () -> Unit) = FailureReporter.report(runCatching(block).exceptionOrNull())
}
