/*
 * Walks FragmentNavigator through one MainActivity session: replacing the first screen, pushing a
 * second, and overlaying a dialog whose result returns to its opener. It then tries a vetoed
 * dismissal followed by back, and finally clears the stack. Tags follow the stack level, with T1
 * at the bottom, so the tag assertions show which level each fragment holds. Each navigation call
 * is followed by idle(), because the transactions take effect only once the main looper runs.
 */
package com.sysator.ui.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.ui.main_activity.MainActivity;
import com.sysator.ui.startup.SplashFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the fragment stack inside MainActivity's ContainerFragment. */
@RunWith(RobolectricTestRunner.class)
public class FragmentStackTest {
    /**
     * A test screen that records the last result handed to it and refuses transitions while vetoes
     * is set.
     */
    public static class Screen extends BaseFragment {
        Bundle result;
        boolean vetoes;

        @Override
        public int getLayoutId() {
            return R.layout.splash_fragment;
        }

        @Override
        public void onFragmentResult(Bundle result) {
            this.result = result;
        }

        @Override
        public boolean allowsTransition(FragmentTransition.Transition transition) {
            return !vetoes;
        }
    }

    /**
     * A separate class, so getFragment(Other.class) finds this screen and not the one below it.
     */
    public static class Other extends Screen {
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showReplaceOverlayVetoResultsAndBack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;

        nav.show(SplashFragment.class, null);
        idle();
        nav.show(Screen.class, null, FragmentNavigator.ShowMode.REPLACE);
        idle();
        // REPLACE put this screen in the splash's place, so it takes tag T1 and no second level
        // exists.
        Screen bottom = (Screen) nav.getCurrentFragment();
        assertEquals("T1", bottom.getTag());
        assertNull(nav.findFragmentByTag("T2"));

        bottom.showFragment(Other.class);
        idle();
        Other other = nav.getFragment(Other.class);
        assertEquals("T2", other.getTag());
        assertTrue(other.isResumed());
        // The screen below is no longer resumed with a view once Other sits above it.
        assertFalse(bottom.isAdded() && bottom.getView() != null && bottom.isResumed());

        // A dialog is an overlay: added over the screen below, which keeps its view; confirming it
        // hands its result to the screen that opened it and dismisses it.
        other.showForResult(NDialogMessage.class, NDialogMessage.createArguments("Title", "Sure?", null, null, "ok"));
        idle();
        NDialogMessage dialog = (NDialogMessage) nav.getCurrentFragment();
        assertEquals("T3", dialog.getTag());
        assertTrue(other.getView().isAttachedToWindow());
        assertEquals("Sure?", ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
        dialog.getView().findViewById(R.id.confirm_button).performClick();
        idle();
        // Confirming writes true under "ok" and names the dialog class under ResultFragmentName.
        assertTrue(other.result.getBoolean("ok"));
        assertEquals(NDialogMessage.class.getName(), other.result.getString("ResultFragmentName"));
        assertSame(other, nav.getCurrentFragment());

        // A stream bound to the view ends when the screen leaves the stack.
        rx.subjects.PublishSubject<Integer> events = rx.subjects.PublishSubject.create();
        events.compose(other.<Integer>bindToView()).subscribe();
        assertTrue(events.hasObservers());

        // A screen above the target level vetoes the dismissal; once it allows, back pops it.
        other.vetoes = true;
        // Dismissing to level 1 would remove Other, which vetoes, so the stack stays as it was.
        nav.dismissToLevel(1);
        idle();
        assertSame(other, nav.getCurrentFragment());
        other.vetoes = false;
        activity.onBackPressed();
        idle();
        // Back pops Other and leaves a Screen at level 1; the check compares classes, not the
        // instance.
        assertSame(bottom.getClass(), nav.getCurrentFragment().getClass());
        assertEquals(1, nav.getLevelForTag(nav.getCurrentFragment().getTag()).intValue());
        assertFalse(events.hasObservers());

        // DISMISS_EVERY_FRAGMENT leaves only the new screen.
        nav.show(Other.class, null);
        idle();
        nav.show(SplashFragment.class, null, FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
        idle();
        assertTrue(nav.getCurrentFragment() instanceof SplashFragment);
        // The new screen starts over at T1, and nothing remains at T2.
        assertEquals("T1", nav.getCurrentFragment().getTag());
        assertNull(nav.findFragmentByTag("T2"));
    }
}
