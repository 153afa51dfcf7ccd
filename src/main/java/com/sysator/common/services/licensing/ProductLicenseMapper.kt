/*
 * Wraps a package offer as a LicensedOffer. The cast requires the input to be a ProductOffer and
 * throws ClassCastException otherwise.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.LicensedOffer
import com.sysator.libmi9.liblicensing.objects.PackageOffer
import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Function

internal object ProductLicenseMapper : Function<PackageOffer, LicensedOffer> {
    override fun apply(it: PackageOffer) = LicensedOffer(it as ProductOffer)
}
