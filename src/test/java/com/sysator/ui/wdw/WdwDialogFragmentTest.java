/*
 * Shows Other, then opens WdwDialogFragment over it with WARNING_FOR_OTHER_USER under the
 * "wdwEvent" key. The test checks the dialog's title text. It then taps dismiss and checks that
 * the wrong-way service saw exactly one call, dismissWarning, and that Other is current again. The
 * service is replaced by a proxy after the activity is set up, so it records only calls made from
 * then on.
 */
package com.sysator.ui.wdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.common.services.wdw.WdwEventType;
import com.sysator.common.services.wdw.WdwService2;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.main_activity.MainActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WdwDialogFragmentTest {
    @Test
    public void warningDialogShowsItsTypeAndDismissingClearsTheWarning() {
        List<String> calls = new ArrayList<>();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Every method called on the proxy appends its name to calls.
        Application.getComponent().wdw = (WdwService2) Proxy.newProxyInstance(WdwService2.class.getClassLoader(),
                new Class<?>[]{WdwService2.class}, (p, m, a) -> calls.add(m.getName()));
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        nav.show(com.sysator.ui.common.fragments.FragmentStackTest.Other.class, null); // the screen below
        Bundle args = new Bundle();
        // The event type is passed as a Serializable under "wdwEvent", the key the dialog reads
        // its type from.
        args.putSerializable("wdwEvent", WdwEventType.WARNING_FOR_OTHER_USER);
        nav.show(WdwDialogFragment.class, args);
        shadowOf(Looper.getMainLooper()).idle();

        WdwDialogFragment dialog = (WdwDialogFragment) nav.getCurrentFragment();
        TextView title = dialog.requireView().findViewById(R.id.wdw_title);
        // The title text chosen for WARNING_FOR_OTHER_USER.
        assertEquals("Wrong-way driver nearby", title.getText().toString());
        dialog.requireView().findViewById(R.id.btnDismiss).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A single-element list shows that showing the dialog made no service call and dismissing
        // made exactly one.
        assertEquals(java.util.Collections.singletonList("dismissWarning"), calls);
        assertTrue(nav.getCurrentFragment() instanceof com.sysator.ui.common.fragments.FragmentStackTest.Other);
    }
}
