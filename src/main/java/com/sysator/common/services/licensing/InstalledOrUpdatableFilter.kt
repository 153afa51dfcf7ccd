/*
 * Passes product offers whose install state is INSTALLED or UPDATE_AVAILABLE and rejects every
 * other state.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object InstalledOrUpdatableFilter : Predicate<ProductOffer> {

    @Throws(Exception::class)
    override fun test(productOffer: ProductOffer): Boolean = productOffer.installState == ProductOffer.InstallState.INSTALLED ||
            productOffer.installState == ProductOffer.InstallState.UPDATE_AVAILABLE
}
