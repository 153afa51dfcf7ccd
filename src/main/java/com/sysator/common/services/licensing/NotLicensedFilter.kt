/*
 * Keeps offers that are neither installed nor installing, or whose install info is not complete.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.functions.Predicate

internal object NotLicensedFilter : Predicate<LicensedOffer> {
    /**
     * An installed offer with incomplete install info still passes.
     */
    override fun test(t: LicensedOffer): Boolean =
        (!(t.isInstalled() || t.isInstalling())) || !t.offer.installInfo().complete
}
