/*
 * Checks GpsEnabler.ensureGpsEnabled in a real MainActivity with the GPS provider enabled. The
 * first call requests location permission; the test waits for that request, grants both
 * permissions and expects true. The second call reaches the settings check and must answer false.
 * Answers arrive through the main looper, so the helpers alternate idling and sleeping and then
 * require an exact answer count.
 */
package com.sysator.common.services.gps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;

import com.sysator.common.services.gps.source.PlatformGpsSource;
import com.sysator.common.services.storage.AppFileStore;
import com.sysator.common.share.PermissionManagerImpl;
import com.sysator.prefs.NullableFloatPreference;
import com.sysator.ui.main_activity.MainActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** Job 2: the permission request and the GPS settings check both end in the callback's answer. */
@RunWith(RobolectricTestRunner.class)
public class GpsEnablerTest {

    @Test
    public void grantedPermissionAnswersTrueAndTheSettingsCheckAnswersWithoutPlayServices() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // These preferences back the two nullable coordinate settings, with Observable.never() as
        // their change stream.
        SharedPreferences prefs = activity.getSharedPreferences("gps_enabler", Context.MODE_PRIVATE);
        PermissionManagerImpl permissions = new PermissionManagerImpl(activity);
        PlatformGpsSource platform = new PlatformGpsSource(activity);
        // PlatformGpsSource is passed in two positions, and the last argument is null.
        LocationTracker gps = new LocationTracker(activity, platform, new LogFileGpsSource(new AppFileStore(activity)), platform,
                permissions, new NullableFloatPreference(Observable.never(), prefs, "lon"),
                new NullableFloatPreference(Observable.never(), prefs, "lat"), null);
        GpsEnabler enabler = new GpsEnabler(gps, permissions);
        List<Boolean> answers = new ArrayList<>();

        enabler.ensureGpsEnabled(answers::add);
        ShadowActivity.PermissionsRequest request = null;
        // Polling runs at most 200 rounds of 10 ms until the permission request is recorded; if
        // none comes, request stays null and the next call fails.
        for (int i = 0; i < 200 && request == null; i++) {
            ShadowLooper.idleMainLooper();
            request = shadowOf(activity).getLastRequestedPermission();
            Thread.sleep(10);
        }
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // 0 is PackageManager.PERMISSION_GRANTED for each of the two permissions.
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        await(answers, 1);
        assertEquals(Boolean.TRUE, answers.get(0));

        // GPS is usable now, so the play-services settings check runs; with no play services it answers false
        enabler.ensureGpsEnabled(answers::add);
        await(answers, 2);
        assertEquals(Boolean.FALSE, answers.get(1));
    }

    /**
     * Waits up to 300 × 10 ms, then asserts the exact count, so an extra answer also fails.
     */
    private static void await(List<Boolean> answers, int count) throws InterruptedException {
        for (int i = 0; i < 300 && answers.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(count, answers.size());
    }
}
