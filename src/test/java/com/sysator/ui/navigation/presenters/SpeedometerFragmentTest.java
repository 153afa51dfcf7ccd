/*
 * Shows SpeedometerFragment and checks by identity that its presenter uses the component's
 * navigation source. It also checks that the speed-limit child fragment in
 * speed_limit_place_holder uses the component's formatter and starts with its limit view gone. The
 * == comparisons fail if either presenter builds its own instance instead of taking the
 * component's.
 */
package com.sysator.ui.navigation.presenters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.main_activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3 (part): the speedometer opens with its minimized speed limit, both fed by the component's route states. */
@RunWith(RobolectricTestRunner.class)
public class SpeedometerFragmentTest {

    @Test
    public void theSpeedometerEmbedsAHiddenSpeedLimitOnTheRouteStates() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(SpeedometerFragment.class, null);
        shadowOf(Looper.getMainLooper()).idle();

        SpeedometerFragment speedometer = (SpeedometerFragment) nav.getCurrentFragment();
        assertTrue(speedometer.getPresenter().navigationSource == Application.getComponent().navigationSource);
        // The speed-limit fragment is a child fragment found by its container id; the cast fails
        // if anything else occupies that slot.
        SpeedLimitFragment limit = (SpeedLimitFragment) speedometer.getChildFragmentManager().findFragmentById(R.id.speed_limit_place_holder);
        assertTrue(limit.getPresenter().formatter == Application.getComponent().formatter);
        // No route state has been delivered yet, so the limit view starts out gone.
        assertEquals(View.GONE, limit.requireView().findViewById(R.id.speed_limit).getVisibility());
    }
}
