/*
 * Keeps product offers whose status is in the set given at construction, so an empty set rejects
 * every offer.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate
import java.util.EnumSet

internal class StatusFilter(private val statuses: EnumSet<ProductOffer.State>) : Predicate<ProductOffer> {
    override fun test(t: ProductOffer) = statuses.contains(t.status())
}
