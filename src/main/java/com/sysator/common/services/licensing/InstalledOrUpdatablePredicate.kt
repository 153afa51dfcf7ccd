/*
 * Passes product offers that are INSTALLED or UPDATE_AVAILABLE and rejects every other install
 * state.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object InstalledOrUpdatablePredicate : Predicate<ProductOffer> {

    @Throws(Exception::class)
    override fun test(t: ProductOffer): Boolean = t.installState == ProductOffer.InstallState.INSTALLED ||
            t.installState == ProductOffer.InstallState.UPDATE_AVAILABLE
}
