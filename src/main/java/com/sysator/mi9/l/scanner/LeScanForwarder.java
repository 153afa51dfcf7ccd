/*
 * Adapts the legacy LE scan callback to WirelessScanner, passing every reported device, its signal
 * strength and advertisement bytes unchanged, along with the stored scanner, to the static
 * dispatcher.
 */
package com.sysator.mi9.l.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public final class LeScanForwarder implements BluetoothAdapter.LeScanCallback
{
    public LeScanForwarder(WirelessScanner wirelessScanner) {
        scanner = wirelessScanner;
    }

    @Override
    public final void onLeScan(BluetoothDevice bluetoothdevice, int rssi, byte data[])
    {
        scanner.dispatchLeDevice(bluetoothdevice, rssi, data);
    }

    public final WirelessScanner scanner;
}
