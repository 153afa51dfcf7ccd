/*
 * Receives platform BLE scan results and hands each non-null result, or non-null batch list, to
 * WirelessScanner as a coroutine block started through launchScan. Null input is dropped after the
 * superclass call. Scan failures go only to the superclass.
 */
package com.sysator.mi9.l.scanner;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ScanResultCallback extends ScanCallback
{

    @Override
    public final void onScanResult(int callbackType, ScanResult result)
    {
        super.onScanResult(callbackType, result);
        if (result == null)
           return;
        WirelessScanner which = scanner;
        Function1 block = new SingleResultCoroutine(which, result);
        which.launchScan(block);
        return;
    }

    @Override
    public final void onBatchScanResults(List results)
    {
        super.onBatchScanResults(results);
        if (results == null)
            return;
        WirelessScanner which = scanner;
        // The whole batch goes into one coroutine block rather than one block per result.
        Function1 block = new ScanResultsMapperCoroutine(which, results);
        which.launchScan(block);
        return;
    }

    @Override
    public final void onScanFailed(int errorCode)
    {
        super.onScanFailed(errorCode);
    }

    /**
     * Set once at construction, so every result from this callback goes to the same scanner.
     */
    final WirelessScanner scanner;

    ScanResultCallback(WirelessScanner scanner){
        super();
        this.scanner = scanner;
    }
}
