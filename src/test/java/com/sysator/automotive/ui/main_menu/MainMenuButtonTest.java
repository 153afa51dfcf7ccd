/*
 * Builds a main-menu tile inside a set-up MainActivity so the app's theme applies, using the entry
 * MenuItem2 finds for a key. The test checks that key lookup is case-sensitive, and that the
 * entry's label and icon reach the tile's views with colour filters set. It also checks that the
 * updates dot stays GONE until setIsDotEnabled(true) shows it.
 */
package com.sysator.automotive.ui.main_menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.sysator.ui.main_activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A main-menu tile built from a configured key, in the app's theme. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuButtonTest {
    @Test
    public void tileFromKeyShowsItsEntryThemeColoursAndDot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MenuItem2 item = MenuItem2.Companion.findByKey("UPDATES");
        // Lookup matches case exactly, so the lower-case key finds nothing.
        assertNull(MenuItem2.Companion.findByKey("updates"));

        MainMenuButton button = new MainMenuButton(activity, (byte) 0);
        button.setIconResource(item.getIconResource());
        button.setLabel(item.getLabelResource());
        assertEquals("Updates", button.btnText.getText().toString());
        // Non-null filters on both icon views show the theme colour was applied without any extra
        // call.
        assertNotNull(button.btnIcon.getColorFilter());
        assertNotNull(button.btnIconSelector.getColorFilter());
        assertEquals(View.GONE, button.btnUpdatesDot.getVisibility());
        button.setIsDotEnabled(true);
        assertEquals(View.VISIBLE, button.btnUpdatesDot.getVisibility());
    }
}
