/*
 * Checks that ScanMonitor hands on a Bluetooth device found by the system only when the static
 * last scan time is recent. With that time set to now the device is kept; set an hour back, it is
 * dropped. found() broadcasts ACTION_FOUND for one address and runs the main looper so the
 * registered receiver sees it. Each kept device reaches the fourth constructor argument as a
 * ScanResultData.
 */
package com.sysator.mi9.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import com.sysator.mi9.data.scan.ScanResultData;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScanMonitorTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric delivers broadcasts only when the main looper runs, hence the idle after each
     * send.
     */
    private void found(String address) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void devicesFoundNearTheAppsOwnScanAreHandedOn() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH);
        List<Object> seen = new CopyOnWriteArrayList<>();
        // The third callback ignores what it gets, and the fourth records each handed-on device in
        // seen, which may be written off the test thread.
        ScanMonitor monitor = new ScanMonitor(app, 60_000L, x -> Unit.INSTANCE, x -> { seen.add(x); return Unit.INSTANCE; });

        ScanMonitor.setLastScanTime(System.currentTimeMillis());
        found("00:11:22:33:44:02");
        // Polls up to 300 times at 10 ms (about 3 seconds) for the first device before moving the
        // scan time back.
        for (int i = 0; i < 300 && seen.isEmpty(); i++) Thread.sleep(10);
        // Far from any scan of the app's own: ignored.
        ScanMonitor.setLastScanTime(System.currentTimeMillis() - 3_600_000L);
        found("00:11:22:33:44:01");
        // A fixed pause, because nothing is expected and there is no event to wait on; the size
        // check below then shows the second device was dropped.
        Thread.sleep(300);

        assertEquals(1, seen.size());
        ScanResultData device = (ScanResultData) seen.get(0);
        assertEquals("00:11:22:33:44:02", device.getAddress());
        assertEquals(false, device.getActiveScan());
        assertTrue(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> monitor.canScan(c)));
    }
}
