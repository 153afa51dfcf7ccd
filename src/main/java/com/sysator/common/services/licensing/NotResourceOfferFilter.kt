/*
 * Passes every package offer whose offer type is anything other than RESOURCE.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.PackageOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object NotResourceOfferFilter : Predicate<PackageOffer> {
    @Throws(Exception::class)
    override fun test(t: PackageOffer) = t.offerType != ProductOffer.OfferType.RESOURCE
}
