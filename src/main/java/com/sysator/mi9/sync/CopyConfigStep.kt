/*
 * Assembles a LocationFix from the scanner's settings and passes it, with the fixed 348, to
 * scheduleAlarm.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.model.LocationFix

internal class CopyConfigStep(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.settings
  .let { config ->
    // Copies the current fix, keeping its last three values.
    val current = config.toSettings()
    // Fields one, two and four are the settings' interval and minimum distance (which toSettings
    // copies unchanged), and field three is the constant 104.
    LocationFix(
      current.timestamp,
      current.accuracy,
      104,
      current.timestamp,
      current.duration,
      current.count,
      current.last,
    )
  }
  .let { repository.scheduleAlarm(348, it) }
}
