/*
 * Runs a scan session synchronously through the resolver's detector runner; invoke has a block
 * body, so it returns Unit.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.wifi.account.ScanSession

internal class CheckStep(private val repository: LocationResolver) {
@Suppress("EXPOSED_SUSPEND_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")
suspend operator fun invoke(session: ScanSession) {
  session.let { repository.detector.connector.runSync(it) }
}
}
