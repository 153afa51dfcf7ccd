/*
 * Rebuilds a LicensedOffer for a product offer, reusing the group stored under that offer's id in
 * the given map.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Function

internal class ResolveOfferMapper(private val licensedOffersById: Map<Long, LicensedOffer>) :
    Function<ProductOffer, LicensedOffer> {

    override fun apply(productOffer: ProductOffer): LicensedOffer {
        // getValue throws NoSuchElementException when the id has no entry, so every incoming offer
        // must have a key in the map.
        val group = licensedOffersById.getValue(productOffer.id).group
        return LicensedOffer(group, productOffer)
    }
}
