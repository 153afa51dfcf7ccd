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
    // Fields one, two and four read the raw settings object, and field three is the constant 104.
    LocationFix(
      config.interval,
      config.minDistance,
      104,
      config.interval,
      current.maximumAge,
      current.maxAttempts,
      current.duration,
    )
  }
  .let { repository.scheduleAlarm(348, it) }
}
