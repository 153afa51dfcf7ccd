/*
 * Checks that LogFileGpsSource both records and replays a GPS log in the gps/log/hl directory.
 * With save.log present, each Location handed to writeFrame is appended to a single .ll file. Once
 * that file is renamed to readLog.log, a fresh source in NAVIGATION mode emits the stored fixes on
 * the main looper with their original gaps. Time is driven by Robolectric's shadow clock and main
 * looper, so the spacing is checked without real waiting.
 */
package com.sysator.common.services.gps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.sysator.common.services.gps.GpsController.GpsMode;
import com.sysator.common.services.storage.AppFileStore;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Job 3: with save.log present fixes are recorded as frames; a recorded log replays as fixes. */
@RunWith(RobolectricTestRunner.class)
public class LogFileGpsSourceTest {

    @Test
    public void recordedFramesReplayAsFixesWithTheirSpacing() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppFileStore store = new AppFileStore(context);
        File dir = new File(store.getDirectory("gps/log/hl"));
        // createNewFile must return true, so save.log did not exist yet. It is created before the
        // recorder is built because hasSaveLog is checked right after construction.
        assertTrue(new File(dir, "save.log").createNewFile());
        LogFileGpsSource recorder = new LogFileGpsSource(store);
        assertTrue(recorder.hasSaveLog());
        // The clock moves 2 s before the first frame and 3 s between the two frames. The replay
        // below must reproduce these gaps.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        recorder.writeFrame(location(52.5, 13.4));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        recorder.writeFrame(location(52.6, 13.5));
        File[] logs = dir.listFiles((d, name) -> name.endsWith(".ll"));
        assertEquals(1, logs.length);
        // Both frames land in one .ll file, and its length pins the frame format: two frames take
        // 160 bytes.
        assertEquals(160, logs[0].length());

        // Renaming the recording to readLog.log makes it the log a new source replays. save.log is
        // still in the directory, yet the replaying source reports no save log.
        assertTrue(logs[0].renameTo(new File(dir, "readLog.log")));
        LogFileGpsSource replay = new LogFileGpsSource(store);
        assertFalse(replay.hasSaveLog());
        List<LocationFix> fixes = new ArrayList<>();
        // The subscription is made before setMode, so the first replayed fix cannot be missed.
        replay.observeFixes().subscribe(fixes::add);
        replay.setMode(GpsMode.NAVIGATION);
        // After 2000 ms only one fix has arrived. A further 3000 ms brings the second, matching
        // the recorded 3 s gap. Switching to NONE then stops replay, so the last 2000 ms must add
        // nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, fixes.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        replay.setMode(GpsMode.NONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals(2, fixes.size());
        assertEquals(52.5f, fixes.get(0).latitude, 1e-4f);
        assertEquals(13.5f, fixes.get(1).longitude, 1e-4f);
        assertTrue(replay.hasFix());
    }

    /**
     * The Location is stamped with the shadow clock's current time, so each frame carries the time
     * advanced just before it.
     */
    private static Location location(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
