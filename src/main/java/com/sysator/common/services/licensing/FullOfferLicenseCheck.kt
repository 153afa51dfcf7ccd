/*
 * Throws when the given offer is not licensed, so any stream using this consumer fails on such an
 * offer.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import io.reactivex.functions.Consumer

internal object FullOfferLicenseCheck : Consumer<LicensedOffer> {
    override fun accept(it: LicensedOffer) {
        if (!it.isLicensed()) throw RuntimeException("Full Offer not licensed")
    }
}
