/*
 * Maps a licensed offer to the publisher returned when its id is opened on the licensing service,
 * which is reached through the outer mapper's manager.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class PublisherMapper(private val outer: OfferFlowMapper) : Function<LicensedOffer, Publisher<*>> {
    override fun apply(it: LicensedOffer) = outer.manager.licensingService.open(it.id())
}
