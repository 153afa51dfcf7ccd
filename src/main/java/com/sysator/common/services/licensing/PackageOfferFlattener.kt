/*
 * Maps a package offer to a publisher built from its productOffers list.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.PackageOffer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal object PackageOfferFlattener : Function<PackageOffer, Publisher<*>> {
    override fun apply(it: PackageOffer) = io.reactivex.Flowable.fromIterable(it.productOffers)
}
