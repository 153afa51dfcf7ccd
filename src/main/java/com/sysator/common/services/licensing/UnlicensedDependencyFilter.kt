/*
 * Keeps licensed offers whose underlying offer has not been purchased.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.functions.Predicate

internal object UnlicensedDependencyFilter : Predicate<LicensedOffer> {
    override fun test(it: LicensedOffer) = !it.offer.isPurchased()
}
