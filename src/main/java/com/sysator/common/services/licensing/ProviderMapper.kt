/*
 * Ignores its input and returns the manager's updateLicenses result.
 */
package com.sysator.common.services.licensing

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class ProviderMapper(private val manager: LicenseManager) : Function<Any, CompletableSource> {
    override fun apply(it: Any) = manager.syncLicenses()
}
