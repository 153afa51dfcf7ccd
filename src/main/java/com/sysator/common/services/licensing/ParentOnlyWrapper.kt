/*
 * Ignores the incoming value and returns a new LicensedOffer that holds only the stored group and
 * a null offer.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.common.services.store.model.OfferGroup
import io.reactivex.functions.Function

internal class ParentOnlyWrapper(private val group: OfferGroup) : Function<Any, LicensedOffer> {
    override fun apply(offer: Any): LicensedOffer = LicensedOffer(group, null)
}
