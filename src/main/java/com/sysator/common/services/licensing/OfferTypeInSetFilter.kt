/*
 * Passes package offers whose offer type is one of the types given at construction. An empty set
 * rejects every offer.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.PackageOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate
import java.util.EnumSet

internal class OfferTypeInSetFilter constructor(private val offerTypes: EnumSet<ProductOffer.OfferType>) : Predicate<PackageOffer> {
    @Throws(Exception::class)
    override fun test(t: PackageOffer): Boolean = offerTypes.contains(t.offerType)
}
