/*
 * Wraps each product offer in a LicensedOffer that carries the group given at construction, so
 * every offer mapped by one instance shares that group.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.common.services.store.model.OfferGroup
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Function

internal class OfferWithParent(private val group: OfferGroup) : Function<ProductOffer, LicensedOffer> {
    override fun apply(offer: ProductOffer): LicensedOffer = LicensedOffer(group, offer)
}
