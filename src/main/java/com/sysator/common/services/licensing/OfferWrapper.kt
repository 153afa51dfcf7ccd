/*
 * Wraps a product offer in a LicensedOffer with the single-argument constructor, so no group is
 * given.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Function

internal object OfferWrapper : Function<ProductOffer, LicensedOffer> {
    override fun apply(offer: ProductOffer): LicensedOffer = LicensedOffer(offer)
}
