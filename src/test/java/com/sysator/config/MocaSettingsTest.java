/*
 * Checks that MocaSettings stores and returns values, streams each change through observe(), and
 * that clear2 restores defaults. A clear is announced once on changes(). Emissions are posted to
 * the main looper, so it is idled before each set of assertions.
 */
package com.sysator.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysator.config.Settings2.MapSettings.MapColorMode;

import io.reactivex.observers.TestObserver;
import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MocaSettingsTest {
    @Test
    public void storesReturnsAndStreamsSettingsAndAnnouncesClear() {
        MocaSettings settings = new MocaSettings();
        TestObserver<Integer> volume = settings.voice().volume().observe().test();
        TestObserver<MapColorMode> colors = settings.map().mapColors().observe().test();
        TestObserver<Unit> changes = settings.changes().test();

        settings.voice().volume().set(40);
        settings.map().mapColors().set(MapColorMode.NIGHT);
        // Idling the main looper delivers the posted emissions before they are asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, settings.voice().volume().get());
        assertEquals(MapColorMode.NIGHT, settings.map().mapColors().get());
        // Plain sets emit on each setting's own stream but not on changes(); only the clear below
        // does.
        changes.assertNoValues();

        settings.clear2();
        shadowOf(Looper.getMainLooper()).idle();
        changes.assertValue(Unit.INSTANCE);
        // The first value is the default given on subscribe: volume goes 100, then 40 after set,
        // then 100 after clear2. Map colours go AUTOMATIC, NIGHT, AUTOMATIC.
        volume.assertValues(100, 40, 100);
        colors.assertValues(MapColorMode.AUTOMATIC, MapColorMode.NIGHT, MapColorMode.AUTOMATIC);
        // After clear2 the locator setting reads its default.
        assertEquals("LOCATOR_RESOURCES", settings.locator().locator().get());
    }
}
