/*
 * Maps a product offer to the value returned by its product().
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Function

internal object ProductFieldMapper : Function<ProductOffer, Any> {
    override fun apply(it: ProductOffer) = it.product()
}
