/*
 * Keeps product offers whose state is anything other than INSTALLED.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object NotInstalledFilter : Predicate<ProductOffer> {
    override fun test(t: ProductOffer) = (t.state() != ProductOffer.State.INSTALLED)
}
