/*
 * Ignores its input and returns the manager's updateLicenses result.
 */
package com.sysator.common.services.licensing

import io.a.d_2
import io.reactivex.functions.Function

internal class ProviderMapper(private val manager: LicenseManager) : Function<Any, d_2> {
    override fun apply(it: Any) = manager.updateLicenses()
}
