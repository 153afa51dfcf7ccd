/*
 * Drives AutomotiveDialogMessage inside a real MainActivity. Screen records whatever bundle
 * reaches onFragmentResult. open shows the dialog for result with a plain CANCEL button and a YES
 * result button keyed exit_popup. After each click the main looper is drained so that the fragment
 * transaction and the result delivery finish before the checks. The test checks the title, the
 * button order, that the plain button closes without a result, and that the result button sets its
 * key together with the dialog's class name.
 */
package com.sysator.automotive.ui.common.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.automotive.ui.startup.AutomotiveSplashFragment;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.main_activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-car pop-up over a screen: its texts and buttons, and the result its result button sets. */
@RunWith(RobolectricTestRunner.class)
public class AutomotiveDialogMessageTest {
    public static class Screen extends AutomotiveSplashFragment {
        /**
         * Stays null until a result arrives, which is how the test tells a plain close from a
         * result.
         */
        Bundle result;

        @Override
        public void onFragmentResult(Bundle result) {
            this.result = result;
        }
    }

    private static void idle() {
        // Fragment transactions and click handling post work to the main looper, and idle runs
        // everything queued so far.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AutomotiveDialogMessage open(Screen screen, FragmentNavigator nav) {
        AutomotiveDialogMessage.Options.Builder builder = AutomotiveDialogMessage.builder();
        builder.titleRes = R.string.app_name;
        builder.messageRes = R.string.boot_error_msg;
        screen.showForResult(AutomotiveDialogMessage.class, AutomotiveDialogMessage.createArguments(
                builder.addButton("CANCEL").addResultButton("YES", "exit_popup").build()));
        idle();
        // Returns the dialog the navigator now holds, or null if the dialog did not appear.
        return nav.getFragment(AutomotiveDialogMessage.class);
    }

    @Test
    public void resultButtonSetsItsKeyAndPlainButtonOnlyCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(Screen.class, null);
        idle();
        Screen screen = nav.getFragment(Screen.class);

        AutomotiveDialogMessage dialog = open(screen, nav);
        // The title shows the string from the app_name resource.
        assertEquals("Karta GPS", ((TextView) dialog.requireView().findViewById(R.id.dialog_title)).getText().toString());
        LinearLayout buttons = dialog.requireView().findViewById(R.id.dialog_container_for_buttons);
        assertEquals(2, buttons.getChildCount());
        // Buttons appear in the order they were added, so index 0 is CANCEL and index 1 is the YES
        // result button.
        assertEquals("YES", ((TextView) buttons.getChildAt(1)).getText().toString());
        buttons.getChildAt(0).performClick();
        idle();
        assertNull(screen.result);
        assertNull(nav.getFragment(AutomotiveDialogMessage.class));

        dialog = open(screen, nav);
        ((LinearLayout) dialog.requireView().findViewById(R.id.dialog_container_for_buttons)).getChildAt(1).performClick();
        idle();
        assertTrue(screen.result.getBoolean("exit_popup"));
        assertEquals(AutomotiveDialogMessage.class.getName(), screen.result.getString("ResultFragmentName"));
        assertNull(nav.getFragment(AutomotiveDialogMessage.class));
        // Closing the dialog through its result button must leave the activity running.
        assertFalse(activity.isFinishing());
    }
}
