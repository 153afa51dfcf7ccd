/*
 * Checks BillingManager against StandInBillingService bound through Robolectric. The Play billing
 * bind intent is made to resolve to that service and return its binder. setUp is then polled until
 * it emits a session. A purchase answers false while the service is unpaid; after setPaid(true),
 * the purchase launches an intent sender whose OK result, passed back through the permission
 * manager, makes it emit true. The @After method resets the paid flag, which is static, so later
 * tests start unpaid.
 */
package com.sysator.common.services.billing;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.billing.StandInBillingService;
import com.sysator.app.App;
import com.sysator.common.share.PermissionManagerImpl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {
    @After
    public void unpaid() {
        StandInBillingService.setPaid(false);
    }

    /** Job 6: a purchase against the store stand-in ends unpaid; once a test sets it paid, the product is owned. */
    @Test
    public void purchaseEndsUnpaidUntilTheStandInIsPaid() {
        App app = App.get();
        // Robolectric resolves a service only through a registered ResolveInfo, so this intent
        // must match the action and package the manager binds with.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = StandInBillingService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        // Binding to that component then returns the binder of a service Robolectric has created.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", info.serviceInfo.name),
                Robolectric.setupService(StandInBillingService.class).onBind(bind));
        // The purchase flow launches its intent sender through an activity, and that request is
        // read back from this one.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionManagerImpl permissions = new PermissionManagerImpl(app);

        TestSubscriber<BillingResult> setUp = new TestSubscriber<>();
        new BillingManager(permissions).setUp(app).subscribe(setUp);
        // Binding completes through the main looper, so the test idles it and waits 20 ms per
        // round, for at most 50 rounds, until a session arrives.
        for (int i = 0; i < 50 && setUp.getOnNextEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            setUp.awaitTerminalEvent(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        setUp.assertNoErrors();
        BillingSession session = (BillingSession) setUp.getOnNextEvents().get(0);

        // toBlocking().value() blocks until the single answer arrives.
        assertFalse(session.purchase("map.europe").toBlocking().value());

        StandInBillingService.setPaid(true);
        TestSubscriber<Boolean> paid = new TestSubscriber<>();
        session.purchase("map.europe").subscribe(paid);
        // The request code from the launched intent sender is handed back with RESULT_OK, which
        // lets the pending purchase finish.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        permissions.onActivityResult(request.requestCode, Activity.RESULT_OK, null);
        paid.assertValue(true);
    }
}
