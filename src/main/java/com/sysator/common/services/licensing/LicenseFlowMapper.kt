/*
 * Looks up the offer by id, maps the result through CastToProductOffer and EmptyResultMapper, and
 * expands it with ExpandOffersFlatMap. Each resulting offer is then opened through
 * LicensePublisherMapper.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.util.flow.mapOptional
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class LicenseFlowMapper(val manager: LicenseManager) : Function<LicensedOffer, Publisher<*>> {
    override fun apply(it: LicensedOffer) = manager.getOfferById(it.id())
        .mapOptional(CastToProductOffer)
        .e(EmptyResultMapper)
        .e()
        .c(ExpandOffersFlatMap(manager, it))
        .c(LicensePublisherMapper(this))
}
