/*
 * Takes one licensed offer, checks that it is licensed, and keeps it only when it is not already
 * fully installed. It then opens the offer's products and hands them to the manager through
 * ListMapper.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class OfferFlowMapper(val manager: LicenseManager) : Function<LicensedOffer, CompletableSource> {
    override fun apply(upper: LicensedOffer): CompletableSource {
        // The license check comes before the filter, so an unlicensed offer fails rather than
        // being dropped.
        val filtered = Single.just(upper)
            .doOnSuccess(FullOfferLicenseCheck)
            .filter(NotLicensedFilter)
        val mapper: Function<LicensedOffer, Publisher<*>> = PublisherMapper(this)
        // Opens the products of the offer that passed the checks
        return filtered.flatMapPublisher(mapper)
            .toList()
            .flatMapCompletable(ListMapper(this))
    }
}
