/*
 * Rows is a settings screen with a header followed by three rows: one that opens another screen,
 * one disabled, and one with a check box that records its state. The test shows Rows alone and
 * lays out its list at 480 by 800. It then checks the title, the row texts, which rows carry a
 * bottom divider, and what clicking each row does. onViewCreated installs the adapter with one
 * delegate for setting rows and one for headers. refreshSettings fills the rows and passes the
 * decoration map to itemDecoration before handing the rows to the adapter. Four children are
 * present after showing, so refreshSettings has run by then.
 */
package com.sysator.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.Application;
import com.sysator.ui.common.fragments.FragmentNavigator;
import com.sysator.ui.common.fragments.FragmentStackTest;
import com.sysator.ui.common.fragments.RxPresenter;
import com.sysator.ui.common.lists.decoration.ListItemDecorator;
import com.sysator.ui.common.lists.delegates.DelegateAdapter;
import com.sysator.ui.main_activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A settings screen's rows: headers, dividers, disabled, check-box and opening rows. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    /**
     * checks records check-box states. The disabled row's listener would append null, so any null
     * here means that row took a click.
     */
    public static class Rows extends SettingsFragment<RxPresenter> {
        final List<Boolean> checks = new ArrayList<>();

        @Override
        public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setScreenTitle(R.string.settings_header);
            // The adapter is replaced after super runs, so the list renders with exactly these two
            // delegates.
            adapter = new DelegateAdapter.Builder()
                    .addDelegate(new SettingsAdapterDelegate())
                    .addDelegate(new SettingsHeaderAdapterDelegate())
                    .build();
            settingsList.setAdapter(adapter);
        }

        @Override
        public void refreshSettings() {
            List<Object> rows = new ArrayList<>();
            // Filled by addHeader, which receives both the row list and this map.
            Map<Object, ListItemDecorator> decorations = new HashMap<>();
            addHeader("Sound", rows, decorations);
            SettingsAdapterDelegate.SettingsItemBuilder open = new SettingsAdapterDelegate.SettingsItemBuilder();
            open.title = "Volume";
            open.description = "80%";
            // Opening row: its click pushes Other onto the navigator.
            open.onClickListener = v -> pushFragment(FragmentStackTest.Other.class);
            rows.add(open.build());
            SettingsAdapterDelegate.SettingsItemBuilder off = new SettingsAdapterDelegate.SettingsItemBuilder();
            off.title = "Voice";
            // Disabled but still given a listener; the test expects the listener never to run.
            off.enabled = false;
            off.onClickListener = v -> checks.add(null);
            rows.add(off.build());
            // withChecked(false) makes this a check-box row that starts unchecked, so the first
            // click turns it on.
            SettingsAdapterDelegate.SettingsItemBuilder box = new SettingsAdapterDelegate.SettingsItemBuilder().withChecked(false);
            box.title = "Fuel";
            // The listener receives the CheckBox itself, and reads its state after the toggle.
            box.onClickListener = v -> checks.add(((CheckBox) v).isChecked());
            rows.add(box.build());
            // The decorations are set before setItems, so the first layout of the new rows already
            // uses them.
            itemDecoration.setDecorations(decorations);
            adapter.setItems(rows);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rowsShowDividersAndAct() {
        Robolectric.buildActivity(MainActivity.class).setup();
        FragmentNavigator nav = Application.getComponent().fragmentNavigator;
        // Dismissing every fragment leaves Rows as the only screen, so the final check sees the
        // push from Rows alone.
        nav.show(Rows.class, null, FragmentNavigator.ShowMode.DISMISS_EVERY_FRAGMENT);
        idle();
        Rows screen = (Rows) nav.getCurrentFragment();
        RecyclerView list = screen.settingsList;
        // The list is measured and laid out explicitly so its children exist and report their
        // decoration sizes.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // One header plus three setting rows.
        assertEquals(4, list.getChildCount());
        assertEquals("Settings", screen.toolbar.getTitle().toString());
        // The header row's view is itself the TextView.
        assertEquals("Sound", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("80%", ((TextView) list.getChildAt(1).findViewById(R.id.settings_row_description)).getText().toString());

        // The header and the last row get no divider; the rows between do.
        RecyclerView.LayoutManager lm = list.getLayoutManager();
        assertEquals(0, lm.getBottomDecorationHeight(list.getChildAt(0)));
        assertTrue(lm.getBottomDecorationHeight(list.getChildAt(1)) > 0);
        assertTrue(lm.getBottomDecorationHeight(list.getChildAt(2)) > 0);
        assertEquals(0, lm.getBottomDecorationHeight(list.getChildAt(3)));

        // A disabled row takes no click; a check-box row reports the box's new state.
        assertFalse(list.getChildAt(2).performClick());
        // A single entry of true shows the box went from unchecked to checked and that the
        // disabled row's listener never ran.
        list.getChildAt(3).performClick();
        assertEquals(java.util.Collections.singletonList(true), screen.checks);

        // The opening row's click pushes Other; idling lets the fragment transaction complete.
        list.getChildAt(1).performClick();
        idle();
        assertSame(FragmentStackTest.Other.class, nav.getCurrentFragment().getClass());
    }
}
