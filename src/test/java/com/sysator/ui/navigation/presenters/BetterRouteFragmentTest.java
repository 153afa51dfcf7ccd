/*
 * Starts a route through the component's NavigationController, shows BetterRouteFragment, and
 * waits for its suggestion container to appear with a detour label that starts with "Via ".
 * Tapping cancel must then hide the container. Because the suggestion arrives asynchronously, both
 * visibility checks go through waitFor, which alternates sleeping with idling the main looper.
 */
package com.sysator.ui.navigation.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.itinerary.NavigationController;
import com.sysator.common.services.location.GeoPoint;
import com.sysator.common.services.location.MyLocation;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.main_activity.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3 (part): during a route (stand-in engine) the better route is shown; dismissing it hides it. */
@RunWith(RobolectricTestRunner.class)
public class BetterRouteFragmentTest {

    /**
     * The view is looked up once. The loop then runs up to 100 rounds of a 50-ms sleep plus a
     * looper idle (about 5 s) until its visibility matches. It returns the view either way, so the
     * caller's assertion reports a timeout.
     */
    private static View waitFor(FragmentNavigator nav, int id, int visibility) throws InterruptedException {
        View view = nav.getCurrentFragment().requireView().findViewById(id);
        for (int i = 0; i < 100 && view.getVisibility() != visibility; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view;
    }

    @Test
    public void aSuggestionDuringARouteIsShownAndDismissed() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Route states from the navigation source go to the component's announcements object for
        // this test.
        Application.getComponent().navigationSource.setListener(Application.getComponent().announcements);
        NavigationController navigation = Application.getComponent().navigation;
        // Start and end differ by 0.01 in each coordinate, giving a short route.
        navigation.setStart(new MyLocation(new GeoPoint(2f, 48f)));
        navigation.setEnd(new MyLocation(new GeoPoint(2.01f, 48.01f)));
        // blockingAwait returns false if the start does not complete within 5 s, which fails the
        // test here rather than in the waits below.
        assertTrue(navigation.startAsync().blockingAwait(5, TimeUnit.SECONDS));
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(BetterRouteFragment.class, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The container is expected to go visible once a suggestion arrives while the route is
        // running.
        View container = waitFor(nav, R.id.better_route_container, View.VISIBLE);
        assertEquals(View.VISIBLE, container.getVisibility());
        TextView name = container.findViewById(R.id.better_route_detour_txt);
        assertTrue(name.getText().toString().startsWith("Via "));

        // Cancel hides the container, possibly after a posted update, so visibility is polled
        // again rather than checked immediately.
        container.findViewById(R.id.better_route_cancel_btn).performClick();
        assertEquals(View.GONE, waitFor(nav, R.id.better_route_container, View.GONE).getVisibility());
    }
}
