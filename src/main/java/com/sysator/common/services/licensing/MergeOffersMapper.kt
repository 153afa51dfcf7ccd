/*
 * Emits every offer in the given list, then each offer in the map whose id is not in that list, so
 * no offer in the map is lost.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class MergeOffersMapper(private val licensedOffersById: Map<Long, LicensedOffer>) :
    Function<List<LicensedOffer>, Publisher<LicensedOffer>> {

    override fun apply(offerList: List<LicensedOffer>): Publisher<LicensedOffer> {
        // Only the key set is used, so duplicate ids in the list collapse to one id.
        val fittingIds = offerList.associateBy { it.id() }.keys
        // For example, with map keys 1, 2, 3 and a list holding id 2, the stream emits list offer
        // 2 first, then map offers 1 and 3 in map key order.
        val missingOffers = licensedOffersById.keys.filter { fittingIds.contains(it).not() }
            .map { licensedOffersById.getValue(it) }
        return Flowable.fromIterable(offerList + missingOffers)
    }
}
