/*
 * Keeps only licensed offers and drops every other offer.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.functions.Predicate

internal object LicensedFilter : Predicate<LicensedOffer> {
    override fun test(it: LicensedOffer) = it.isLicensed()
}
