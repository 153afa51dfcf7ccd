/*
 * Maps a licensed offer to a publisher built from its offer's dependencies together with the offer
 * itself.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal object DependencyFlattener : Function<LicensedOffer, Publisher<*>> {
    override fun apply(it: LicensedOffer): Publisher<*> = io.reactivex.Flowable.fromIterable(it.offer.dependencies()).startWith(it.offer)
}
