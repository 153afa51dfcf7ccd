/*
 * Takes one licensed offer, checks that it is licensed, and keeps it only when it is not already
 * fully installed. It then opens the offer's products and hands them to the manager through
 * ListMapper.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.a.d_2
import io.a.x
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class OfferFlowMapper(val manager: LicenseManager) : Function<LicensedOffer, d_2> {
    override fun apply(upper: LicensedOffer): d_2 {
        // The license check comes before the filter, so an unlicensed offer fails rather than
        // being dropped.
        val filtered = x.a(upper)
            .b(FullOfferLicenseCheck)
            .a(NotLicensedFilter)
        val mapper: Function<LicensedOffer, Publisher<*>> = PublisherMapper(this)
        // Opens the products of the offer that passed the checks
        io.a.e.b.b_2.a(mapper, "mapper is null")
        return io.a.h.a_2.a(io.a.e.e.d.d_2(filtered, mapper))
            .p()
            .c(ListMapper(this))
    }
}
