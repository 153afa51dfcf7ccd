/*
 * Converts the scanner's settings with toSettings and passes them, with the fixed 4858, to
 * scheduleAlarm.
 */
package com.sysator.mi9.sync

internal class RefreshStep(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE")
suspend fun invokeSuspend() = repository.settings
  .toSettings()
  .let { repository.scheduleAlarm(4858, it) }
}
