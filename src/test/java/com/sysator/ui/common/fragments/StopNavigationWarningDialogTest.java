/*
 * Opens a confirmation dialog that carries a prepared transition. Cancel must leave the underlying
 * screen in place and fire no ad trigger. Confirm must run the transition and report exactly one
 * STOP_NAVIGATION trigger. The advertisement service is replaced by a dynamic proxy after the
 * activity is set up, so only trigger calls made from then on are recorded.
 */
package com.sysator.ui.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.advertisement.AdvertisementService;
import com.sysator.ui.main_activity.MainActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3 (part): stopping navigation asks for confirmation; confirming stops and triggers the stop ad. */
@RunWith(RobolectricTestRunner.class)
public class StopNavigationWarningDialogTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelKeepsTheScreenAndConfirmRunsTheStopTransitionAndTheAdTrigger() {
        List<Object> triggers = new ArrayList<>();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Any method named trigger appends its first argument to triggers; every other method
        // returns null.
        Application.getComponent().advertisement = (AdvertisementService) Proxy.newProxyInstance(
                AdvertisementService.class.getClassLoader(), new Class<?>[]{AdvertisementService.class},
                (p, m, a) -> m.getName().equals("trigger") ? triggers.add(a[0]) : null);
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(FragmentStackTest.Screen.class, null);
        idle();
        // The transition is only created here, not run. It travels in the dialog's arguments, so
        // only the dialog decides whether it happens, and the same object is reused for both
        // showings.
        FragmentTransition.Transition stop = nav.createTransition(FragmentStackTest.Other.class,
                FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);

        nav.show(StopNavigationWarningDialog.class, StopNavigationWarningDialog.createArguments("Stop", "Stop navigation?", stop));
        idle();
        // Cancel must close the dialog without running the transition: Screen stays current and no
        // trigger is recorded.
        nav.getCurrentFragment().requireView().findViewById(R.id.cancel_button).performClick();
        idle();
        assertEquals(FragmentStackTest.Screen.class, nav.getCurrentFragment().getClass());
        assertTrue(triggers.isEmpty());

        nav.show(StopNavigationWarningDialog.class, StopNavigationWarningDialog.createArguments("Stop", "Stop navigation?", stop));
        idle();
        // Confirm runs the stop transition, replacing everything with Other, and reports the stop
        // trigger exactly once.
        nav.getCurrentFragment().requireView().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(FragmentStackTest.Other.class, nav.getCurrentFragment().getClass());
        assertEquals(Collections.singletonList(AdvertisementService.AdTrigger.STOP_NAVIGATION), triggers);
    }
}
