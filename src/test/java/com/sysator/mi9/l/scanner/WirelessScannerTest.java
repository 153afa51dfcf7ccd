/*
 * Checks that WirelessScanner collects both the Wi-Fi access points that WifiManager reports and
 * the Bluetooth devices found during discovery, and fails without the location permission. scan()
 * runs the suspend scan on a worker thread. Meanwhile the test thread idles the main looper, which
 * delivers receiver callbacks, and injects one Bluetooth device once discovery is on. Every batch
 * the scanner hands its consumer is added to the shared found list, so results from both scans
 * build up there.
 */
package com.sysator.mi9.l.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import org.robolectric.RuntimeEnvironment;
import com.sysator.mi9.b.states.ClosedState;
import com.sysator.mi9.b.states.IdleState;
import com.sysator.mi9.b.states.OpenState;
import com.sysator.mi9.data.scan.ScanResultData;
import com.sysator.mi9.model.Failure;
import com.sysator.mi9.model.Outcome;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WirelessScannerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Synchronized because the consumer adds from the scanner's coroutine while the test thread
     * reads; the list is shared by both scan() calls, so the first call must leave it empty for
     * the later checks to mean anything.
     */
    private final List<ScanResultData> found = Collections.synchronizedList(new ArrayList<>());

    private Outcome scan() throws Exception {
        // A new scanner for each call, whose consumer appends every list it is given to found.
        WirelessScanner scanner = new WirelessScanner(app, null,
                new DeviceFilter(Arrays.asList(IdleState.instance, ClosedState.instance, OpenState.instance), 4000L, 60_000L),
                (list, cont) -> { found.addAll(list); return Unit.INSTANCE; });
        // One-slot array so the worker's lambda can pass the Outcome back; it is read only after
        // the thread has ended.
        Outcome[] out = new Outcome[1];
        // The scan runs on another thread because runBlocking on the test thread would stop it
        // from idling the main looper, which must deliver the broadcasts the scan waits for.
        Thread t = new Thread(() -> {
            try {
                out[0] = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> scanner.scanBluetoothDevices(cont));
            } catch (InterruptedException e) { throw new RuntimeException(e); }
        });
        t.start();
        // Makes sure the device is broadcast once per scan, although discovery stays on across
        // many loop passes.
        boolean sentFound = false;
        while (t.isAlive()) {
            // Once discovery has been started, a nearby device answers it.
            if (!sentFound && BluetoothAdapter.getDefaultAdapter().isDiscovering()) {
                sentFound = true;
                BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
                app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                        .putExtra(BluetoothDevice.EXTRA_DEVICE, device).putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
            }
            // Each pass runs the pending main-looper work, then sleeps 10 ms to give the worker
            // time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle delivers anything posted just before the worker ended.
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Test
    public void scanCollectsWifiAndBluetoothNeighbours() throws Exception {
        ScanResult ap = new ScanResult();
        ap.BSSID = "aa:bb:cc:dd:ee:ff";
        ap.SSID = "home";
        ap.level = -40;
        // ScanResult timestamps count microseconds since boot, so elapsed milliseconds times 1000
        // makes the access point look just seen.
        ap.timestamp = SystemClock.elapsedRealtime() * 1000;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(Collections.singletonList(ap));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);

        // Without the location permission nothing is scanned.
        assertTrue(scan() instanceof Failure);
        assertTrue(found.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        scan();
        List<String> kinds = new ArrayList<>();
        // Each result becomes a "kind address" string such as "wifi aa:bb:cc:dd:ee:ff", so one
        // contains call checks both fields, and the list is printed if an assertion fails.
        for (ScanResultData d : found) kinds.add(d.getKind() + " " + d.getAddress());
        assertTrue(kinds.toString(), kinds.contains("wifi aa:bb:cc:dd:ee:ff"));
        assertTrue(kinds.toString(), kinds.contains("bluetooth 00:11:22:33:44:55"));
        // kinds was built from found in the same order, so its index picks the matching result;
        // -40 is the level given to the access point above.
        assertEquals(-40, (int) found.get(kinds.indexOf("wifi aa:bb:cc:dd:ee:ff")).getRssi());
    }
}
