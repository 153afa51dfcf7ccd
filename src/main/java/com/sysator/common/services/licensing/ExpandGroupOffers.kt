/*
 * Splits a LicensedOffer whose offer has more than one child into one LicensedOffer per child.
 * With zero or one child, or no offer, the original passes through unchanged.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal object ExpandGroupOffers : Function<LicensedOffer, Publisher<LicensedOffer>> {
    @Throws(Exception::class)
    override fun apply(licensedOffer: LicensedOffer): Publisher<LicensedOffer> {
        val offer = licensedOffer.offer
        return when {
            // Children are wrapped with the single-argument constructor, so the parent's group is
            // not carried onto them.
            offer != null && offer.children.size > 1 -> Flowable.fromIterable(offer.children).map { LicensedOffer(it) }
            else -> Flowable.just(licensedOffer)
        }
    }
}
