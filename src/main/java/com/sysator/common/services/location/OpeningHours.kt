/*
 * Describes a place's opening hours in one of two forms. The first is display text with a supplied
 * open flag. The second is per-weekday minute ranges, from which isOpenNow is computed in the
 * place's own time zone.
 */
package com.sysator.common.services.location

import java.io.Serializable
import java.util.Calendar
import java.util.TimeZone

sealed class OpeningHours : Serializable {

  abstract val isOpenNow: Boolean?

  data class HumanReadableHours(override val isOpenNow: Boolean?, @JvmField val entries: List<TitledHourEntry>)
    : OpeningHours() {

    data class TitledHourEntry(@JvmField val title: String, @JvmField val hours: String) : Serializable
  }

  /**
   * serverSideOpenNow is used only when no time zone is given.
   */
  data class MachineReadableHours(private val serverSideOpenNow: Boolean? = null,
                                  private val timeZone: String? = null,
                                  @JvmField val hoursByDay: Map<DayOfWeek, List<TimeRangeEntry>>
  ) : OpeningHours() {

    /**
     * Both values are minutes since midnight; for example, 540 is 09:00.
     */
    data class TimeRangeEntry(@JvmField val start: Int?, @JvmField val end: Int?) : Serializable

    override val isOpenNow: Boolean?
      get() {
        val timeZone = timeZone ?: return serverSideOpenNow
        // An unknown time zone ID makes TimeZone.getTimeZone fall back to GMT.
        val calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))

        // With no hours at all, the answer is unknown (null) rather than closed.
        if (hoursByDay.isEmpty()) {
          return null
        }

        // Maps Calendar's Sunday-first constants onto this Monday-first enum.
        val day = when (calendar.get(Calendar.DAY_OF_WEEK)) {
          Calendar.SUNDAY -> DayOfWeek.SUNDAY
          Calendar.MONDAY -> DayOfWeek.MONDAY
          Calendar.TUESDAY -> DayOfWeek.TUESDAY
          Calendar.WEDNESDAY -> DayOfWeek.WEDNESDAY
          Calendar.THURSDAY -> DayOfWeek.THURSDAY
          Calendar.FRIDAY -> DayOfWeek.FRIDAY
          Calendar.SATURDAY -> DayOfWeek.SATURDAY
          else -> throw RuntimeException("Invalid day of the week " + calendar.get(Calendar.DAY_OF_WEEK))
        }

        val dayHours = hoursByDay[day]

        // A day missing from the map counts as closed.
        if (dayHours == null || dayHours.isEmpty()) {
          return false
        }

        // A lone entry with both bounds null means closed all day.
        if (dayHours.size == 1 && dayHours[0].start == null && dayHours[0].end == null) {
          return false
        }

        // A lone entry with equal bounds, such as 0 and 0, means open all day.
        if (dayHours.size == 1 && dayHours[0].start == dayHours[0].end) {
          return true
        }

        val currentMinute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
        for (dayHour in dayHours) {
          // From here every entry must have both bounds set, or !! throws.
          var startMinute = dayHour.start!!
          var endMinute = dayHour.end!!

          val minutesInDay = 1440

          // A range ending before it starts runs past midnight
          if (startMinute > endMinute) {
            // For example, 22:00 to 02:00 arrives as 1320 to 120 and becomes 1320 to 1560.
            endMinute += minutesInDay
          }

          // Both ends are inclusive, so 540..1020 still counts as open at exactly 17:00.
          if (currentMinute in startMinute..endMinute) {
            return true
          }
        }

        return false
      }
  }

  enum class DayOfWeek {
    MONDAY,
    TUESDAY,
    WEDNESDAY,
    THURSDAY,
    FRIDAY,
    SATURDAY,
    SUNDAY,
  }
}
