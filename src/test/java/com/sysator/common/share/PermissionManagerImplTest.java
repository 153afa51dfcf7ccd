/*
 * Drives PermissionManagerImpl on a set-up MainActivity. The test answers each permission request
 * itself through onRequestPermissionsResult and onActivityResult. The request reaches the activity
 * asynchronously, so both helpers poll the main looper until the shadow records a new request or
 * started activity. A grant first completes with allGranted true. A denial then opens the app
 * details settings screen, and the stream ends with allGranted false once that screen returns.
 */
package com.sysator.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.sysator.ui.main_activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerImplTest {
    /**
     * A 10 ms pause between polls gives the manager's asynchronous work time to reach the
     * activity.
     */
    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Polls up to 200 times, about two seconds of sleeps. The shadow keeps the last request, so
     * passing the previous one makes a second call wait for a fresh request instead of returning
     * the old one.
     */
    private static ShadowActivity.PermissionsRequest awaitRequest(Activity activity, ShadowActivity.PermissionsRequest previous) {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && request != previous) {
                return request;
            }
            sleep();
        }
        throw new AssertionError("no permission request");
    }

    @Test
    public void permissionAnswersAndNeverAskAgainOpensAppSettings() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PermissionManagerImpl manager = new PermissionManagerImpl(activity);
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;

        TestSubscriber<PermissionManager.PermissionResult> granted = new TestSubscriber<>();
        manager.requestPermissions(fine).subscribe(granted);
        ShadowActivity.PermissionsRequest request = awaitRequest(activity, null);
        // 0 is PackageManager.PERMISSION_GRANTED; the request code and permissions are echoed back
        // as the activity recorded them.
        manager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        granted.awaitTerminalEvent();
        assertTrue(granted.getOnNextEvents().get(0).allGranted);

        TestSubscriber<PermissionManager.PermissionResult> denied = new TestSubscriber<>();
        manager.requestPermissions(fine).subscribe(denied);
        request = awaitRequest(activity, request);
        // -1 is PERMISSION_DENIED; here the manager is expected to start the app details settings
        // screen rather than finish the stream.
        manager.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        ShadowActivity.IntentForResult settings = null;
        // The loop stops as soon as a settings start is seen; if none is seen, settings stays null
        // and the next line fails.
        for (int i = 0; i < 200 && settings == null; i++) {
            ShadowLooper.idleMainLooper();
            settings = shadowOf(activity).getNextStartedActivityForResult();
            sleep();
        }

        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Returning from settings with RESULT_CANCELED and no data ends the denied stream with
        // allGranted false.
        manager.onActivityResult(settings.requestCode, Activity.RESULT_CANCELED, null);
        denied.awaitTerminalEvent();
        assertFalse(denied.getOnNextEvents().get(0).allGranted);
    }
}
