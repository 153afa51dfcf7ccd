/*
 * Maps a product offer to its items list and returns that list as it is.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Function

internal object OfferChildrenMapper : Function<ProductOffer, List<*>> {
    @Throws(Exception::class)
    override fun apply(t: ProductOffer): List<*> = t.items
}
