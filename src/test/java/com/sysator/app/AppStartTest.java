/*
 * Starts the app from its launcher intent under Robolectric and checks what start-up leaves
 * behind: the component's settings and open channel, the RxJava error handler and a foreground
 * signal. The launcher activity class is read from the package manager instead of being named in
 * the test. It is built through setup, and the main looper is then drained so posted start-up work
 * has run before the checks. print then walks the visible view tree depth first, writes it to
 * standard output and requires the main fragment container to be in it.
 */
package com.sysator.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysator.f.flow.UndeliverableErrorHandler;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would and prints what its screen shows (README: the start command). */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void launcherStartsTheAppAndShowsTheMainScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Application);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the activity through create, start and resume, with the launch intent
        // attached.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Application.getComponent().settings);
        assertTrue(Application.getComponent().channel.isOpen());
        assertSame(UndeliverableErrorHandler.INSTANCE, RxJavaPlugins.getErrorHandler());
        // blockingFirst waits for the first emitted value, which must be true once the activity
        // has been set up.
        assertTrue(Application.getInstance().observeForeground().blockingFirst());

        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), "", screen);
        System.out.println(screen);
        assertTrue(screen.toString().contains("main_fragment_container"));
    }

    /**
     * A view that is not VISIBLE is skipped along with all its children. Each line holds the
     * indent, the class name, the resource entry name or raw id, and quoted text for a TextView.
     * Children get two more spaces of indent.
     */
    private static void print(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
