/*
 * Checks that ResourceConfig builds the app's configuration from its Android resources, and that
 * AndroidResourceReader reads each resource kind by id. The expected values are the ones in the
 * app's resource files. Floats are compared within 1e-4.
 */
package com.sysator.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.res.Resources;

import com.melvolor.karta.gps.es.R;
import com.sysator.app.App;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceConfigTest {
    @Test
    public void readsTheAppsConfigurationResources() {
        Resources resources = App.getInstance().getResources();
        // ResourceConfig reads from the resources passed in, here the running app's.
        AppConfig config = new ResourceConfig(resources);
        assertEquals(40.4168f, config.getDefaultCoordinates().getLatitude(), 1e-4f);
        assertEquals(2, config.getNavigation().getNumberOfAlternatives());
        assertFalse(config.getAds().isEnabled());
        // The launch label has to match the app_name string, so a change to that string needs no
        // change here.
        assertEquals(resources.getString(R.string.app_name), config.getLaunch().getLabel());
        assertEquals(Arrays.asList("T180", "T216", "T212"), config.getPois().getCarCategories());
        assertEquals(AppSettings.Authentication.Mode.NORMAL, config.getAuthentication().getMode());
    }

    @Test
    public void androidResourceReaderReadsEachKindAndTheMenuItems() {
        ResourceReader reader = new AndroidResourceReader();
        // This string array read takes no id and must start with "MAP".
        assertEquals("MAP", reader.getStringArray2()[0]);
        assertEquals(-3.7038f, reader.getFloat(R.dimen.moca_general_default_coordinates_longitude), 1e-4f);
        assertEquals(10, reader.getInteger2(R.integer.moca_traffic_trials_max_sessions_before_info));
        assertFalse(reader.getBoolean2(R.bool.moca_yext_enabled));
        assertEquals("1.0", reader.getString2(R.string.moca_launch_version));
    }
}
