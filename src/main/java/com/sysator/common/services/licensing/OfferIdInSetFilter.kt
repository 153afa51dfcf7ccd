/*
 * Passes product offers whose id is in the given set of offer ids, so an empty set rejects every
 * offer.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal class OfferIdInSetFilter constructor(private val offerIds: Set<Long>) : Predicate<ProductOffer> {
    @Throws(Exception::class)
    override fun test(t: ProductOffer): Boolean = offerIds.contains(t.id)
}
