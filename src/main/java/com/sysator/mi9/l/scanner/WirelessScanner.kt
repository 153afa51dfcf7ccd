/*
 * Discovers nearby WiFi access points and Bluetooth devices and turns them into ScanResultData values.
 * WiFi results come from pending results awaited with a timeout or, failing that, from a
 * SCAN_RESULTS receiver kept registered for the timeout window, with onResults receiving the
 * devices. Bluetooth discoveries arrive through legacy LE and BluetoothLeScanner callbacks, and
 * each device is handled in a coroutine launched on ioScope. Each scan entry point waits its full
 * timeout before stopping. runAllScans starts three scan jobs concurrently on that same scope.
 */
package com.sysator.mi9.l.scanner

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import com.sysator.mi9.bluetooth.BluetoothUtils
import com.sysator.mi9.bluetooth.ErrorReporter
import com.sysator.mi9.bluetooth.ScanResultMapper
import com.sysator.mi9.bluetooth.WifiManagerProvider
import com.sysator.mi9.wifi.account.ScopeFactory
import com.sysator.mi9.b.states.OpenState
import com.sysator.mi9.appresources.ContextUtils
import com.sysator.mi9.bluetooth.scanner.session.batch.ResultBatch
import com.sysator.mi9.data.scan.ScanResultData
import com.sysator.mi9.model.Failure
import com.sysator.mi9.model.Outcome
import com.sysator.mi9.model.OutcomeSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Scans for WiFi access points and BLE devices, converting them to [ScanResultData] instances.
 *
 * @param context Application context used for system services.
 * @param pendingResults Pending WiFi scan results, awaited before a new WiFi scan is started.
 * @param settings Filter settings applied to the scan results.
 * @param onResults Callback invoked with discovered devices.
 */
class WirelessScanner(
    internal val context: Context,
    private val pendingResults: Deferred<ResultBatch?>?,
    internal val settings: DeviceFilter,
    internal val onResults: suspend (List<ScanResultData>) -> Unit
) {
    @Volatile
    internal var bluetoothReceiver: BroadcastReceiver? = null

    /**
     * Set by ReceiverAssigner once the WiFi scan-results receiver is registered; volatile so every
     * thread sees the latest value.
     */
    @Volatile
    internal var wifiReceiver: BroadcastReceiver? = null

    @Volatile
    private var leCallback: Any? = null

    /**
     * Assigned before the BLE scan starts, so it is set even when no LE scanner is available.
     */
    @Volatile
    private var scanCallback: Any? = null

    /**
     * Captured once at construction; broadcast WiFi results use it as their scan start time.
     */
    internal var scanStartedAt = System.currentTimeMillis()
    /**
     * Replaceable source of raw WiFi results; it yields an empty list without fine location
     * permission, and orEmpty covers a missing manager or a null results list.
     */
    internal var wifiResultProvider: suspend () -> List<ScanResult> = WifiResultCallback@{
        if (!ContextUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION"))
            return@WifiResultCallback emptyList<ScanResult>()

        WifiManagerProvider.get(context)?.scanResults.orEmpty()
    }
    internal var clock: () -> Long = CurrentTimeSupplier
    internal var onScanStart: () -> Unit = StartDiscoveryAction(this)
    /**
     * onScanStop is the action listenForBroadcast triggers, through ScanTimeoutCallback, right
     * after registering its receiver.
     */
    internal var onScanStop: () -> Unit = WifiScanAction(this)
    internal val ioScope: CoroutineScope = ScopeFactory.createScope(Dispatchers.IO)

    /**
     * CoroutineStart.DEFAULT schedules the block at once, and the returned Job can be joined or
     * cancelled.
     */
    fun launchScan(block: suspend () -> Unit): Job =
        ioScope.launch { SafeInvokeCoroutine(block).run() }

    /**
     * Handles a BLE device discovery result by launching its processing on the IO scope.
     */
    fun dispatchLeDevice(device: BluetoothDevice?, rssi: Int?, record: ByteArray?) {
        // Read in the callback before launching, so queueing on ioScope does not shift the
        // device's timestamp.
        val now = clock.invoke()
        launchScan { BondedDeviceScanCoroutine(device, this, rssi, record, now).run() }
    }

    /**
     * Runs the Bluetooth scans if the location permission is granted; failures are reported, not returned.
     */
    suspend fun scanBluetoothDevices(): Outcome {
        if (!ContextUtils.hasLocationPermission(context))
            return Failure(SecurityException())

        // coroutineScope waits for every child BluetoothScanBlock starts; any throwable is
        // reported and still ends in success.
        runCatching {
            coroutineScope { LaunchScanCoroutine(this@WirelessScanner).run(this) }
        }
            .onFailure { ErrorReporter.report(it) }
        return OutcomeSuccess(Unit)
    }

    /**
     * Delivers pending WiFi scan results if available, otherwise listens for a fresh WiFi scan.
     */
    suspend fun scanWifiResults(timeoutMillis: Long) {
        if (settings.accepts(OpenState.instance))
            return

        // Requires WIFI permissions
        if (!ContextUtils.hasPermission(context, "android.permission.ACCESS_WIFI_STATE"))
            return

        // Null when there are no pending results or awaitOrNull yields nothing; the broadcast scan
        // below is then tried.
        val outcome = pendingResults?.let { withTimeoutOrNull(timeoutMillis) { it.await() } }
        if (outcome != null)
        {
            val results = outcome.results
            val timestamp = outcome.timestamp
            // Each result is stamped with the current clock and the outcome's timestamp; one
            // mapping failure drops the whole batch, and an empty list is never delivered.
            runCatching {
                results.mapNotNull { result ->
                    ScanResultMapper.fromWifiResult(result as ScanResult, clock.invoke(), settings.windowEnd, timestamp, true)
                }
            }.onFailure {
                ErrorReporter.report(it)
            }.getOrNull()?.takeIf { it.isNotEmpty() }?.let { onResults(it) }
        }
        else if (ContextUtils.hasPermission(context, "android.permission.CHANGE_WIFI_STATE")) {
                // Without CHANGE_WIFI_STATE or pending results nothing is delivered; broadcast
                // results use the receiver's timestamp and scanStartedAt.
                listenForBroadcast(
                    timeoutMillis = timeoutMillis,
                    action = "android.net.wifi.SCAN_RESULTS",
                    assigner = ReceiverAssigner(this),
                    onTimeout = ScanTimeoutCallback(this),
                    toResults = { _, timestamp ->
                        wifiResultProvider.invoke()
                            .mapNotNull { result ->
                                ScanResultMapper.fromWifiResult(
                                    result,
                                    timestamp,
                                    settings.windowEnd,
                                    scanStartedAt,
                                    true
                                )
                            }
                    }
                )
            }
        }

    /**
     * Registers a receiver for [action], runs [onTimeout] right after registering,
     * waits [timeoutMillis] and then unregisters the receiver.
     */
    suspend fun listenForBroadcast(
        timeoutMillis: Long,
        action: String,
        assigner: (BroadcastReceiver) -> Unit,
        onTimeout: () -> Unit,
        toResults: suspend (Intent, Long) -> List<ScanResultData>
    ) {
        val receiver = ScanResultReceiver(action, this, toResults)
        context.registerReceiver(receiver, IntentFilter(action))
        assigner.invoke(receiver)
        // Triggering only after registration means a results broadcast that arrives immediately is
        // still caught.
        onTimeout.invoke()
        // The receiver stays registered for the full timeout even if results arrive earlier.
        delay(timeoutMillis)
        ContextUtils.unregisterSafely(context, receiver)
    }

    /**
     * Performs a classic Bluetooth (LE) scan.
     */
    suspend fun scanClassicBluetooth(timeout: Long) {
        // With no adapter the call returns at once, without waiting.
        val adapter = BluetoothUtils.getAdapter() ?: return
        val callback = LeScanForwarder(this)
        BluetoothUtils.startLeScanSafe(adapter, callback)
        delay(timeout)
        BluetoothUtils.stopLeScanSafe(adapter, callback)
        leCallback = callback
    }

    /**
     * Performs a BLE scan using [android.bluetooth.le.BluetoothLeScanner].
     */
    suspend fun scanBle(timeout: Long) {
        val callback = ScanResultCallback(this)
        scanCallback = callback
        val scanner = BluetoothUtils.getAdapter()?.bluetoothLeScanner
        if (scanner != null) {
            BluetoothUtils.startScanSafe(scanner, callback)
        }
        // The delay runs even when there is no LE scanner, so the call always takes about timeout
        // ms.
        delay(timeout)
        if (scanner != null) {
            BluetoothUtils.stopScanSafe(scanner, callback)
        }
    }

    /**
     * Launches all scan operations concurrently on the IO scope.
     */
    fun runAllScans(scanWindow: Long): Any {
        // All three jobs get the same scanWindow and are launched before any is touched, so they
        // run concurrently.
        listOf(
            launchScan { ScanByApiLevelCoroutine(this, scanWindow).run() },
            launchScan { BluetoothDiscoveryCoroutine(this, scanWindow).run() },
            launchScan { ScanDelayCoroutine(this, scanWindow).run() }
        ).forEach { job -> job.start() }
        return Unit
    }
}
