/*
 * Turns raw meters, seconds and meters per second into localized display strings, choosing metric
 * or imperial units from the injected unitSystem. Each format method builds a FormattedValue or
 * FormattedValues holding number text, a placeholder string resource and unit ids, and formatValue
 * fills the placeholder through the Context. Number text comes from formatNumber, a default-locale
 * DecimalFormat with a per-call pattern, after roundToMultiple snaps distances to steps. In
 * imperial mode, yards or feet depends on announcements.isReady() at call time.
 */
package com.sysator.common.services.formatting

import android.content.Context
import android.text.format.DateFormat
import com.melvolor.karta.gps.es.R
import com.sysator.common.services.announcements.AnnouncementsService
import com.sysator.util.text.StringFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

class TimeAndDistanceFormatter(
    private val context: Context,
    private val announcements: AnnouncementsService,
    private val unitSystem: ConnectivityState
) : DistanceFormatter {

    /**
     * Fixed switches: yards may replace feet, and with no 24-hour override formatTime follows the
     * device setting; grouping is off for both systems.
     */
    private val allowYards = true
    private val is24HourOverride: (() -> Boolean)? = null
    private val groupingSeparatorImperial = false
    private val groupingSeparatorMetric = false

    /**
     * Var labels are the placeholder strings that receive the number; the plain labels go into
     * unitsId.
     */
    private val metersVarLabel = R.string.units_meters_var_lbl

    private val kilometersVarLabel = R.string.units_kilometers_var_lbl

    private val yardsVarLabel = R.string.units_yards_var_lbl

    private val feetVarLabel = R.string.units_feet_var_lbl

    private val milesVarLabel = R.string.units_miles_var_lbl

    private val metersLabel = R.string.units_meters_lbl

    private val kilometersLabel = R.string.units_kilometers_lbl

    private val yardsLabel = R.string.units_yards_lbl

    private val feetLabel = R.string.units_feet_lbl

    private val milesLabel = R.string.units_miles_lbl

    private val daysToDestinationLabel = R.string.time_to_destination_days_lbl

    private val hoursToDestinationLabel = R.string.time_to_destination_hours_lbl

    private val minutesToDestinationLabel = R.string.time_to_destination_minutes_lbl

    private val dayUnitLabel = R.string.time_unit_days_lbl

    private val hourUnitLabel = R.string.time_unit_hours_lbl

    private val minuteUnitLabel = R.string.time_unit_minutes_lbl

    private val currentSpeedKilometersLabel = R.string.navigation_current_speed_kilometers_lbl

    private val currentSpeedMilesLabel = R.string.navigation_current_speed_miles_lbl

    private val speedKmhUnitLabel = R.string.speed_unit_kilometers_hour

    private val speedMphUnitLabel = R.string.speed_unit_miles_hour

    /**
     * Takes meters. In metric it rounds to 10 m and shows whole meters under 1000, otherwise
     * kilometers from the unrounded distance, with one decimal up to 5000 rounded meters; e.g. 996
     * → 1000 → 0.996 km → "1".
     */
    override fun formatDistance(distance: Number): String {
        val d = distance.toDouble()
        val prims = 10
        val result = if (unitSystem.usesMetricUnits()) {
            val meters = d.roundToMultiple(prims)
            if (abs(meters) < 1_000) {
                val text = meters.formatNumber()
                FormattedValue(text, metersVarLabel, metersLabel)
            } else {
                val leaveDecimal = Math.abs(meters) <= 5_000.0
                wrapFormatNumber(d * 0.001, leaveDecimal, kilometersVarLabel, kilometersLabel)
            }
        } else {
            // Yards are used only while announcements report not ready; once they are ready, feet
            // rounded to 5 are used instead.
            if (allowYards && !announcements.isReady()) {
                // meters to yards
                val yards = (1.0936133 * d).roundToMultiple(prims)
                // e.g. 400 m → 437.4 → 440 yards, shown as yards; 1000 m → 1090 yards, over 500,
                // so miles.
                if (abs(yards) <= 500.0) {
                    wrapFormatNumber(yards, leaveDecimal = false, yardsVarLabel, yardsLabel)
                } else {
                    buildMilesData(d)
                }
            } else {
                // meters to feet
                with((3.28084 * d).roundToMultiple(5)) {
                    // e.g. 100 m → 328.08 ft → 65.6 steps of 5 → 66 → 330.
                    if (abs(this) <= 500.0) {
                        wrapFormatNumber(this, leaveDecimal = false, feetVarLabel, feetLabel)
                    } else {
                        buildMilesData(d)
                    }
                }
            }
        }
        return formatValue(result)
    }

    /**
     * Takes seconds and rounds to whole minutes, half up, so 3570 s → 59.5 → 60 minutes lands in
     * the hours branch as "1" and "00".
     */
    override fun formatDuration(duration: Number): String {
        fun floatDivision(numerator: Number, denominator: Number) =
            numerator.toFloat().div(denominator.toFloat())
        val minutes = floatDivision(duration, 60).roundToInt()
        val result: FormattedText =
            if (minutes < 60) {
                // Zero or negative minutes still show as 1.
                val m = minutes.takeIf { it > 0 } ?: 1
                FormattedValue(m.zeroPad(1), minutesToDestinationLabel, minuteUnitLabel)
            } else {
                with(floatDivision(duration, 60).roundToInt()) {
                    if (this / 60 < 24) {
                        val hours = this / 60
                        // Padded to two digits, so 90 minutes gives "1" and "30".
                        val mins = this % 60
                        FormattedValues(
                            listOf(hours.zeroPad(1), mins.zeroPad(2)),
                            hoursToDestinationLabel,
                            listOf(hourUnitLabel, minuteUnitLabel)
                        )
                    } else {
                        // 1500 minutes → 25 → 1 day by integer division; hours come from 25.0 rem
                        // 24 = 1.
                        val days = this.div(60).div(24)
                        val hours = this.div(60.0).rem(24.0).roundToInt()
                        FormattedValues(
                            listOf(days.zeroPad(1), hours.zeroPad(1)),
                            daysToDestinationLabel,
                            listOf(dayUnitLabel, hourUnitLabel)
                        )
                    }
                }
            }
        return formatValue(result)
    }

    /**
     * Adds timeOfDay seconds to the current time and formats that clock time in the default
     * locale, as 24-hour or with AM/PM following the device setting.
     */
    override fun formatTime(timeOfDay: Number): String {
        return Calendar.getInstance().apply {
            add(Calendar.SECOND, timeOfDay.toInt())
        }.let {
            val hour12 = SimpleDateFormat(
                if (is24HourOverride?.invoke() ?: DateFormat.is24HourFormat(context)) {
                    "HH:mm"
                } else {
                    "h:mm a"
                },
                Locale.getDefault()
            )
            hour12.format(it.time)
        }
    }

    /**
     * The 3.6 factor means speed input is taken as meters per second.
     */
    private fun Number.toKmh(): Double = toDouble() * 3.6

    private fun Number.toMph(): Double = toDouble() * 2.2374145431945327

    override fun formatSpeed(speed: Number, hideTrailingZeros: Boolean): String {
        val data = buildSpeedData(speed)
        // With hideTrailingZeros the number is placed into its label resource; without it only the
        // bare number text is returned.
        return if (hideTrailingZeros) formatValue(data) else data.value
    }

    override fun formatEta(eta: Number): String = formatDuration(eta)

    override fun buildSpeedData(speed: Number): FormattedValue =
        if (unitSystem.usesMetricUnits()) {
            val kmh = speed.toKmh()
            // Whole number via pattern "0", e.g. 13.9 m/s → 50.04 → "50".
            val text = formatWholeNumber(kmh)
            FormattedValue(text, currentSpeedKilometersLabel, speedKmhUnitLabel)
        } else {
            val mph = speed.toMph()
            val text = formatWholeNumber(mph)
            FormattedValue(text, currentSpeedMilesLabel, speedMphUnitLabel)
        }

    /**
     * One decimal, trailing zero hidden, up to the 8044.999999999994 m threshold, e.g. 3000 m →
     * 1.86 → "1.9"; beyond it whole miles, 10000 m → 6.2 → "6".
     */
    private fun buildMilesData(distanceInMeters: Double): FormattedValue {
        // meters to miles
        val distMiles = 0.000621504039776259 * distanceInMeters
        val leaveDecimal = abs(distanceInMeters) <= 8044.999999999994
        return wrapFormatNumber(distMiles, leaveDecimal, milesVarLabel, milesLabel)
    }

    @Suppress("SameParameterValue")
    private fun Int.zeroPad(width: Int): String {
        // Width 1 leaves the number unpadded; width 2 turns 5 into "05".
        return StringFormat.format("%0${width}d", this)
    }

    private fun Number.formatNumber(
        decimalPlaces: Int = 0,
        hideTrailingZeros: Boolean = false
    ): String {
        // Pattern is "0" (or "#,##0" with grouping), then a dot and decimalPlaces copies of "#" to
        // drop trailing zeros or "0" to keep them, e.g. "0.#".
        val numberFormat =
            (if (unitSystem.usesMetricUnits() && groupingSeparatorMetric || !unitSystem.usesMetricUnits() && groupingSeparatorImperial) {
                "#,##0"
            } else {
                "0"
            })
                .let { leading ->
                    StringBuilder(leading).apply {
                        if (decimalPlaces > 0) {
                            append(".")
                            val trailing =
                                if (hideTrailingZeros) {
                                    "#"
                                } else {
                                    "0"
                                }
                            repeat(decimalPlaces) { append(trailing) }
                        }
                    }
                }
        // The default-locale instance supplies the decimal separator, and DecimalFormat rounds
        // half-even, so 2.25 with "0.#" gives "2.2".
        val formatter = NumberFormat.getNumberInstance(Locale.getDefault()) as DecimalFormat
        formatter.applyPattern(numberFormat.toString())
        return formatter.format(toDouble())
    }

    private fun wrapFormatNumber(
        number: Number,
        leaveDecimal: Boolean,
        label: Int,
        unit: Int
    ): FormattedValue {
        // At most one decimal; since hideTrailingZeros is passed, 1.0 prints as "1".
        val decimalRule = if (leaveDecimal) 1 else 0
        val value = number.formatNumber(decimalRule, true)
        return FormattedValue(value, label, unit)
    }

    private fun Number.roundToMultiple(multiple: Number): Double {
        val value = toDouble()
        val mul = multiple.toDouble()
        // Divides, rounds to the nearest whole step with halves going up, then scales back, e.g.
        // 985 by 10 → 98.5 → 99 → 990.
        return Math.round(value / mul).toDouble() * mul
    }

    private fun formatValue(value: FormattedText): String {
        return value.format(context)
    }

    private fun formatWholeNumber(number: Number) = number.formatNumber()
}
