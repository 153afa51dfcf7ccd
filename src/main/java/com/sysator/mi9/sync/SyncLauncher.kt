/*
 * Runs two lambdas as sibling coroutines over one shared WifiScanner, returning without waiting
 * for either to finish.
 */
package com.sysator.mi9.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Starts both jobs side by side in the given scope and returns the second one.
internal class SyncLauncher(private val cache: WifiScanner) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
suspend operator fun invoke(scope: CoroutineScope) = scope.run {
  // Its Job is not kept; cancelling the scope still cancels it.
  launch { FlushLambda(cache)(this) }
  launch { AwaitLambda(cache)(this) }
}
}
