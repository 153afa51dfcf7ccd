/*
 * Creates and binds drawer rows directly through the adapter, with a plain FrameLayout as parent,
 * without putting them in a list. A row built with the selected flag shows its indicator, hides
 * the extra-info badge, and runs its click action. A row given badge text "2" and no selection
 * keeps its indicator invisible and shows the badge.
 */
package com.sysator.ui.navigation_drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melvolor.karta.gps.es.R;
import com.sysator.ui.main_activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 2, the drawer's rows: the shown screen's row is marked, the store row carries its badge, a tap runs the row's action. */
@RunWith(RobolectricTestRunner.class)
public class NavigationDrawerItemAdapterTest {
    @Test
    public void rowsShowSelectionBadgeAndAct() {
        // The running activity supplies a themed context, so the row layout inflates with the
        // app's resources.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationDrawerItemAdapter adapter = new NavigationDrawerItemAdapter();
        FrameLayout parent = new FrameLayout(activity);
        // A one-element array lets the click lambda record the tap.
        boolean[] tapped = {false};

        RecyclerView.ViewHolder map = adapter.createViewHolder(parent);
        // The fourth argument true marks this row as the screen being shown; with no fifth
        // argument there is no badge.
        adapter.bindViewHolder(map, new NavigationDrawerItem(R.string.map_menu_btn, R.drawable.ic_map_menu, v -> tapped[0] = true, true));
        assertEquals("Map", ((TextView) map.itemView.findViewById(R.id.text_view)).getText().toString());
        assertEquals(View.VISIBLE, map.itemView.findViewById(R.id.image_view_indicator).getVisibility());
        assertEquals(View.GONE, map.itemView.findViewById(R.id.extra_info).getVisibility());
        map.itemView.performClick();
        assertTrue(tapped[0]);

        RecyclerView.ViewHolder store = adapter.createViewHolder(parent);
        // Null click action, not selected, and "2" as the badge text.
        adapter.bindViewHolder(store, new NavigationDrawerItem(R.string.downloads_menu_btn, R.drawable.ic_map_menu, null, false, "2"));
        // INVISIBLE rather than GONE, so the row keeps the indicator's space and its text lines up
        // with selected rows.
        assertEquals(View.INVISIBLE, store.itemView.findViewById(R.id.image_view_indicator).getVisibility());
        TextView badge = store.itemView.findViewById(R.id.extra_info);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
    }
}
