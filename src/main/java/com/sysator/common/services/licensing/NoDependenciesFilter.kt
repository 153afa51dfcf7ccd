/*
 * Keeps only product offers whose dependency list is empty.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object NoDependenciesFilter : Predicate<ProductOffer> {
    override fun test(t: ProductOffer) = (t.dependencies().isEmpty())
}
