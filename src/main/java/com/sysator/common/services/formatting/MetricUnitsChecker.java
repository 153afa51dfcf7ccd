/*
 * Decides whether distances are shown in metric units. An explicit user choice in the settings
 * wins. Under the automatic setting, the default locale's region decides: any region in the set
 * built by the constructor means imperial units.
 */
package com.sysator.common.services.formatting;

import com.sysator.config.Settings2;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class MetricUnitsChecker implements ConnectivityState {

    /**
     * Two-letter region codes, checked against Locale.getCountry(). The constructor fills the set
     * and only usesMetricUnits reads it.
     */
    private final Set<String> noMetricCountries = new HashSet<>();
    private final Settings2 settings;

    public MetricUnitsChecker(Settings2 settings) {
        this.settings = settings;
        noMetricCountries.add(Locale.UK.getCountry());
        noMetricCountries.add(Locale.US.getCountry());
        noMetricCountries.add("LR");
        noMetricCountries.add("MM");
        noMetricCountries.add("PR");
        noMetricCountries.add("AS");
        noMetricCountries.add("BS");
        noMetricCountries.add("BZ");
        noMetricCountries.add("VG");
        noMetricCountries.add("KY");
        noMetricCountries.add("DM");
        noMetricCountries.add("FK");
        noMetricCountries.add("GU");
        noMetricCountries.add("MM");
        noMetricCountries.add("MP");
        noMetricCountries.add("WS");
        noMetricCountries.add("VC");
        noMetricCountries.add("SH");
        noMetricCountries.add("KN");
        noMetricCountries.add("TC");
        noMetricCountries.add("VI");
        noMetricCountries.add("AG");
    }


    @Override
    public final boolean usesMetricUnits() {
        final Settings2.UnitsSettings.DistanceUnit unit = settings.units().distance().get();
        // The default locale is read on every call, so a change of device locale takes effect
        // without rebuilding this object. Example: for en_GB the country is "GB", which is also
        // what Locale.UK yields, so the result is false.
        if (unit == Settings2.UnitsSettings.DistanceUnit.AUTOMATIC)
            return !noMetricCountries.contains(Locale.getDefault().getCountry());

        // Any stored value other than AUTOMATIC or METRIC gives false.
        return Settings2.UnitsSettings.DistanceUnit.METRIC == settings.units().distance().get();
    }
}
