/*
 * Checks that MetricUnitsChecker honours an explicit distance unit and otherwise follows the
 * default locale's country: US is not metric, France is. MILES overrides France and METRIC
 * overrides UK. It also checks that LocaleManager notifies only when the locale really changes and
 * keeps a saved locale separate from the current one. Locale.getDefault is JVM-wide state, so each
 * test restores it afterwards.
 */
package com.sysator.common.services.formatting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysator.config.MocaSettings;
import com.sysator.config.Settings2.UnitsSettings.DistanceUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FormattingRulesTest {
    private final Locale saved = Locale.getDefault();

    @After
    public void restore() {
        Locale.setDefault(saved);
    }

    @Test
    public void metricFollowsTheChoiceOrTheCountryUnderAutomatic() {
        MocaSettings settings = new MocaSettings();
        MetricUnitsChecker checker = new MetricUnitsChecker(settings);
        // With fresh settings no unit is chosen, so the locale decides.
        Locale.setDefault(Locale.US);
        assertFalse(checker.usesMetricUnits());
        Locale.setDefault(Locale.FRANCE);
        assertTrue(checker.usesMetricUnits());
        settings.units().distance().set(DistanceUnit.MILES);
        assertFalse(checker.usesMetricUnits());
        Locale.setDefault(Locale.UK);
        settings.units().distance().set(DistanceUnit.METRIC);
        assertTrue(checker.usesMetricUnits());
    }

    @Test
    public void localeManagerReportsOnlyRealChanges() {
        Locale.setDefault(Locale.FRANCE);
        LocaleManager manager = new LocaleManager(RuntimeEnvironment.getApplication());
        List<Locale> heard = new ArrayList<>();
        manager.addListener(heard::add);
        // The first refresh sees the same locale as at construction and must not notify; only the
        // switch to GERMANY counts, giving one call.
        manager.refresh();
        Locale.setDefault(Locale.GERMANY);
        manager.refresh();
        assertEquals(1, heard.size());
        assertEquals(Locale.GERMANY, manager.getLocale());
        // The tag and saved locale stay "en" while the current locale is Germany.
        assertEquals("en", manager.getLocaleTag());
        assertEquals(new Locale("en"), manager.getSavedLocale());
        assertTrue(manager.is24HourFormat(Locale.GERMANY));
        assertFalse(manager.is24HourFormat(Locale.US));
    }
}
