/*
 * Maps a licensed offer to the publisher returned when its id is opened on the licensing service
 * of the flow mapper's manager.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class LicensePublisherMapper(private val flow: LicenseFlowMapper) : Function<LicensedOffer, Publisher<*>> {
    override fun apply(it: LicensedOffer) = flow.manager.licensingService.open(it.id())
}
