/*
 * Checks that a profile written through UserProfile is kept across instances, and that each
 * trackProfileChanged call logs a _PROFILE_CHANGED event whose parameters hold the fields
 * currently set plus a version number. lastProfileChange reads the newest tracked event, so it
 * only gives the right answer when called straight after trackProfileChanged. The test then clears
 * two fields and writes a broken stored version to see what is read back.
 */
package com.batch.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.batch.android.services.providers.EventTracker;
import com.batch.android.services.providers.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    private static String lastProfileChange() {
        List<EventTracker.Event> events = EventTracker.getInstance().getEvents();
        EventTracker.Event last = events.get(events.size() - 1);
        assertEquals("_PROFILE_CHANGED", last.name);
        return last.parameters.toString();
    }

    @Test
    public void storesTheProfileAndTracksItsChanges() {
        UserProfile profile = new UserProfile(RuntimeEnvironment.getApplication());
        profile.setCustomId("user-7");
        profile.setLanguage("es");
        profile.setRegion("ES");
        // A fresh instance reading user-7 shows the custom id is persisted, not only held in this
        // object's fields.
        assertEquals("user-7", new UserProfile(RuntimeEnvironment.getApplication()).getCustomId());
        assertEquals("es", profile.getLanguage());
        assertEquals("ES", profile.getRegion());

        profile.trackProfileChanged();
        // The first tracked change carries version 2, and the next one below carries 3, so the
        // version rises by one between these two tracking calls.
        assertEquals("{\"ure\":\"ES\",\"ula\":\"es\",\"cus\":\"user-7\",\"upv\":2}", lastProfileChange());

        // Cleared fields are removed and left out of the next change; the version goes on
        profile.setRegion(null);
        profile.setCustomId(null);
        assertNull(profile.getRegion());
        profile.trackProfileChanged();
        assertEquals("{\"ula\":\"es\",\"upv\":3}", lastProfileChange());
        assertEquals(3L, profile.getProfileVersion());

        // A non-numeric value stored under app.profile.version makes getProfileVersion fall back
        // to 1 instead of failing.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).set("app.profile.version", "broken", true);
        assertEquals(1L, profile.getProfileVersion());
    }
}
