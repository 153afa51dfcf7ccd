/*
 * Checks three things about the PersistentSettings groups: they write through to storage, they
 * stream each change to both RxJava 2 observe() and RxJava 1 asRxObservable() subscribers, and a
 * new instance reads them back.
 */
package com.sysator.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysator.common.base.util.Optional;
import com.sysator.prefs.AppSettings.DashboardSettings.LockMode;

import io.reactivex.observers.TestObserver;
import rx.observers.AssertableSubscriber;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersistentSettingsTest {
    @Test
    public void storesReturnsAndStreamsAppState() {
        PersistentSettings settings = new PersistentSettings();
        // Subscribed before any write, so each stream's first value is the stored default: an
        // empty token, no latitude and UNLOCKED.
        TestObserver<String> token = settings.getInes().getToken().observe().test();
        TestObserver<Optional<Float>> latitude = settings.getLastPosition().getLatitude().observe().test();
        AssertableSubscriber<LockMode> lockMode = settings.getDashboard().getLockMode().asRxObservable().test();

        settings.getInes().getToken().set("abc");
        settings.getLastPosition().getLatitude().set(40.5f);
        settings.getDashboard().getLockMode().set(LockMode.LOCKED);
        settings.getAds().getSessionCount().set(3);
        // Change notifications are delivered through the main looper, so it is idled before the
        // streams are checked.
        shadowOf(Looper.getMainLooper()).idle();

        token.assertValues("", "abc");
        latitude.assertValues(Optional.empty(), Optional.of(40.5f));
        lockMode.assertValues(LockMode.UNLOCKED, LockMode.LOCKED);
        // A second instance reads what the first one stored
        PersistentSettings again = new PersistentSettings();
        assertEquals("abc", again.getInes().getToken().get());
        assertEquals(3, again.getAds().getSessionCount().get());
        assertEquals(40.5f, (Float) again.getLastPosition().getLatitude().get(), 0f);
        // Longitude was never written, so its nullable getter returns null.
        assertNull(again.getLastPosition().getLongitude().get());
    }
}
