/*
 * Runs RefreshStep and CopyConfigStep concurrently over one scanner, each ending in its own
 * scheduleAlarm call.
 */
package com.sysator.mi9.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts both refresh jobs side by side in the given scope and returns the second one.
internal class RefreshLauncher(private val repository: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
suspend operator fun invoke(scope: CoroutineScope) = scope.run {
  // Start order sets no finish order, so either scheduleAlarm call may come first.
  launch { RefreshStep(repository).invokeSuspend() }
  launch { CopyConfigStep(repository).invokeSuspend() }
}
}
