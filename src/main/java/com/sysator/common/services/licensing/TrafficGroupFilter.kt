/*
 * Passes package offers whose group type is TRAFFIC.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.PackageOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object TrafficGroupFilter : Predicate<PackageOffer> {
    @Throws(Exception::class)
    override fun test(t: PackageOffer) = t.groupType == ProductOffer.GroupType.TRAFFIC
}
