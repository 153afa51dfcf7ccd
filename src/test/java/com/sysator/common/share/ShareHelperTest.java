/*
 * Checks the intents ShareHelper starts from a running MainActivity, using a helper built from the
 * app component's tagging and permission manager. Each started intent is taken from the activity's
 * shadow with a "next" getter, which removes it. The assertions therefore have to follow the order
 * of the helper calls. The last two calls start activities for a result, and shareViaApps
 * completes only after that result is delivered.
 */
package com.sysator.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.sysator.app.Application;
import com.sysator.ui.main_activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void outboundIntentsAndChooserResultThroughMainActivity() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ShareHelper helper = new ShareHelper(Application.getComponent().tagging, Application.getComponent().permissionManager);

        helper.openUrl("example.org/a", null);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://example.org/a", intent.getDataString());

        helper.dial("+34911", null);
        assertEquals("tel:+34911", shadow.getNextStartedActivity().getDataString());

        Uri attachment = Uri.parse("content://logs/report.txt");
        // The recipient goes in as a one-element EXTRA_EMAIL array, the cc as a plain string, and
        // the attachment as EXTRA_STREAM. The read-URI grant flag is set on the intent.
        assertTrue(helper.sendEmail("to@example.org", "cc@example.org", "Subject", "Body", attachment));
        intent = shadow.getNextStartedActivity();
        assertEquals("to@example.org", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("cc@example.org", intent.getStringExtra(Intent.EXTRA_CC));
        assertEquals(attachment, intent.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(helper.openMarket("org.example.app"));
        assertEquals("market://details?id=org.example.app", shadow.getNextStartedActivity().getDataString());
        helper.openLocationSettings();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Only hour and minute are set; the shared text must show them as "14:05" next to the
        // destination.
        Calendar arrival = Calendar.getInstance();
        arrival.set(Calendar.HOUR_OF_DAY, 14);
        arrival.set(Calendar.MINUTE, 5);
        helper.shareEta("Plaza Mayor", arrival);
        // The ETA share is started for a result, and its text sits in the intent wrapped by the
        // chooser's EXTRA_INTENT, not in the chooser itself.
        Intent chooser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Plaza Mayor") && text.contains("14:05"));

        // The Completable from shareViaApps stays open while the chooser is showing. Delivering
        // RESULT_OK to the started intent completes it.
        TestObserver<Void> shared = helper.shareViaApps("Share", null, "text").test();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        shared.assertNotComplete();
        shadow.receiveResult(started.intent, Activity.RESULT_OK, null);
        shared.assertComplete();
    }
}
