/*
 * Passes a value only when it is true and the manager is not yet enabled.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Predicate

internal class NotYetEnabledFilter(private val manager: LicenseManager) : Predicate<Boolean> {
    override fun test(it: Boolean) = it && !manager.isActive()
}
