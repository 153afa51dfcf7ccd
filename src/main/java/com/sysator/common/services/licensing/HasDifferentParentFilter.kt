/*
 * Passes product offers that have no parent, or whose parent has an id different from the offer's
 * own.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object HasDifferentParentFilter : Predicate<ProductOffer> {
    @Throws(Exception::class)
    override fun test(t: ProductOffer): Boolean = t.parent == null || t.parent.id != t.id
}
