/*
 * Expands one optional offer into a stream of LicensedOffer values. When the optional holds a
 * ProductOffer whose status from LicenseManager is above 1, each of its MAP children is emitted,
 * wrapped on its own. Otherwise one LicensedOffer is emitted that carries the stored offer's
 * group.
 */
package com.sysator.common.services.licensing

import com.sysator.common.base.util.Optional
import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class ExpandOffersFlatMap constructor(private val licenseManager: LicenseManager, private val licensedOffer: LicensedOffer) : Function<Optional<out Any?>, Publisher<LicensedOffer>> {
    @Throws(Exception::class)
    override fun apply(t: Optional<out Any?>): Publisher<LicensedOffer> {
        // An empty optional gives null here, and a present value of another type throws
        // ClassCastException.
        val productOffer = t.orNull() as ProductOffer?
        return when {
            // getOfferStatus is called with a null second argument. A null offer, or a status of 1
            // or less, takes the else branch, which keeps licensedOffer's group and may hold a
            // null offer.
            productOffer != null && licenseManager.getOfferStatus(productOffer, null) > 1 -> {
                // Only MAP children survive, so an offer with no MAP children produces an empty
                // stream.
                val listPublisher = Flowable.fromIterable(productOffer.children).filter { it.offerType == ProductOffer.OfferType.MAP }
                listPublisher.map { LicensedOffer(it) }
            }
            else -> Flowable.just(LicensedOffer(licensedOffer.group, productOffer))
        }
    }
}
