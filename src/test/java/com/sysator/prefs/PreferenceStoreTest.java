/*
 * Tests PreferenceStore's typed preferences over one SharedPreferences file named "test". It
 * covers defaults for absent keys, removal, skipped writes of unchanged values, enum fallback,
 * list copying and per-key change streams.
 */
package com.sysator.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysator.prefs.AppSettings.SupportSettings.SupportActionType;

import io.reactivex.observers.TestObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private final PreferenceStore store = new PreferenceStore("test");

    @Test
    public void absentKeysReadDefaultsAndRemoveRestoresThem() {
        // Defaults come from three places: the value given to intPref, 1.0f for a float preference
        // given none, and 0L for a LongPreference built directly on the store's keyChanges and
        // preferences.
        IntPreference count = store.intPref("count", 7);
        FloatPreference scale = store.floatPref("scale");
        StringPreference name = store.stringPref("name", "none");
        LongPreference size = new LongPreference(store.keyChanges, store.preferences, "size");
        assertEquals(7, count.get());
        assertEquals(1.0f, scale.get());
        assertEquals(0L, size.get());
        count.set(9);
        // set takes a double here; 2.5 reads back as 2.5f.
        scale.set(2.5);
        name.set("x");
        assertEquals(9, count.get());
        assertEquals(2.5f, scale.get());
        assertEquals("x", name.get());
        count.remove();
        name.remove();
        // remove deletes the key, so reads fall back to the defaults 7 and "none".
        assertEquals(7, count.get());
        assertEquals("none", name.get());
        // Equal-to-current writes are skipped, so the key stays absent
        store.booleanPref("flag", true).set(true);
        size.set(0L);
        assertFalse(store.preferences.contains("flag"));
        assertFalse(store.preferences.contains("size"));
    }

    @Test
    public void enumFallsBackToTheDefaultForAnUnknownName() {
        EnumPreference<SupportActionType> type = new EnumPreference<>(store.keyChanges, store.preferences,
                "type", SupportActionType.NOT_SET, SupportActionType.class);
        type.set(SupportActionType.RATED);
        assertEquals(SupportActionType.RATED, type.get());
        // A raw string naming no SupportActionType constant makes get fall back to NOT_SET instead
        // of failing.
        store.preferences.edit().putString("type", "OLD").apply();
        assertEquals(SupportActionType.NOT_SET, type.get());
    }

    @Test
    public void stringListCopiesDefaultsAndKeepsAnEmptyList() {
        List<String> defaults = Arrays.asList("a", "b");
        StringListPreference list = store.stringListPref("list", defaults);
        List<String> read = (List<String>) list.get();
        // Changing the returned list leaves later reads equal to the defaults, so get hands out a
        // copy.
        read.add("c");
        assertEquals(defaults, list.get());
        list.set(Collections.emptyList());
        // An empty list is kept as written and does not revert to the defaults.
        assertTrue(((List<?>) list.get()).isEmpty());
    }

    @Test
    public void nullableFloatRemovesTheKeyForNullAndObservesOnlyItsKey() {
        NullableFloatPreference lat = store.nullableFloatPref("lat");
        TestObserver<Object> values = lat.observe().test();
        lat.set(2.5f);
        store.intPref("other", 0).set(1);
        lat.set(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lat.get());
        assertFalse(store.preferences.contains("lat"));
        // Three values cover the two writes to lat plus one on subscription, as the observers in
        // PersistentSettingsTest start with a value; the write to "other" adds none.
        assertEquals(3, values.valueCount());
    }
}
