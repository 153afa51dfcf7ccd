/*
 * Passes licensed offers whose offer reports the install state UPDATE_AVAILABLE.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Predicate

internal object UpdateAvailableFilter : Predicate<LicensedOffer> {
    @Throws(Exception::class)
    override fun test(t: LicensedOffer): Boolean = t.offer.installState == ProductOffer.InstallState.UPDATE_AVAILABLE
}
