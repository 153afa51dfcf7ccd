/*
 * Checks TimeAndDistanceFormatter output in metric and imperial units. The metric flag is read
 * through a lambda over a field, and AnnouncementsService is a Proxy where every method call
 * returns voiceReady. Changing either field mid-test changes the output without rebuilding the
 * formatter. The default locale is set to US and restored afterwards.
 */
package com.sysator.common.services.formatting;

import static org.junit.Assert.assertEquals;

import com.sysator.common.services.announcements.AnnouncementsService;

import java.lang.reflect.Proxy;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeAndDistanceFormatterTest {
    private final Locale saved = Locale.getDefault();
    private boolean metric = true;
    private boolean voiceReady;

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void distancesDurationsAndSpeedsInBothSystemsWithFeetOrYardsAsTheVoiceAsks() {
        Locale.setDefault(Locale.US);
        AnnouncementsService voice = (AnnouncementsService) Proxy.newProxyInstance(
                AnnouncementsService.class.getClassLoader(), new Class<?>[]{AnnouncementsService.class},
                (p, m, a) -> voiceReady);
        TimeAndDistanceFormatter formatter = new TimeAndDistanceFormatter(
                RuntimeEnvironment.getApplication(), voice, () -> metric);

        // Worked values: 123 m gives "120 m", 996 m rounds up to "1 km", 2,500 m gives one
        // decimal, and 12,340 m drops the decimal.
        assertEquals("120 m", formatter.formatDistance(123));
        assertEquals("1 km", formatter.formatDistance(996));
        assertEquals("2.5 km", formatter.formatDistance(2500));
        assertEquals("12 km", formatter.formatDistance(12_340));
        // 13.9 m/s × 3.6 = 50.04 km/h, shown as "50", with or without the unit.
        assertEquals("50 km/h", formatter.formatSpeed(13.9, true));
        assertEquals("50", formatter.formatSpeed(13.9, false));
        // 10 s shows as "1 min", 5,400 s = 90 min gives "1:30 h", and 90,000 s = 25 h gives "1 d 1
        // h".
        assertEquals("1 min", formatter.formatDuration(10));
        assertEquals("1:30 h", formatter.formatDuration(5400));
        assertEquals("1 d 1 h", formatter.formatEta(90_000));

        metric = false;
        // 400 m ≈ 437 yd gives "440 yd", 3,000 m ≈ 1.86 mi gives "1.9 mi", and 10,000 m ≈ 6.2 mi
        // gives "6 mi".
        assertEquals("440 yd", formatter.formatDistance(400));
        assertEquals("1.9 mi", formatter.formatDistance(3000));
        assertEquals("6 mi", formatter.formatDistance(10_000));
        voiceReady = true;
        // With voiceReady true, short distances switch to feet: 100 m ≈ 328 ft, shown as "330 ft".
        // 13.9 m/s ≈ 31.1 mph.
        assertEquals("330 ft", formatter.formatDistance(100));
        assertEquals("31 mph", formatter.formatSpeed(13.9, true));
    }
}
