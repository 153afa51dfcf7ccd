/*
 * Casts any value to ProductOffer. A value of another type throws ClassCastException, and so does
 * null, because the target type is non-null.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer

internal object CastToProductOffer : Function1<Any?, ProductOffer> {
    override fun invoke(p1: Any?): ProductOffer = p1 as ProductOffer
}
