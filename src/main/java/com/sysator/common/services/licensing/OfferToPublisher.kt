/*
 * Turns each ProductOffer into the stream that LicenseManager.prepareDownload returns for it, in
 * the shape a flatMap needs, and emits whatever Int values that stream emits.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.ProductOffer
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class OfferToPublisher constructor(private val licenseManager: LicenseManager) :
        Function<ProductOffer, Publisher<Int>> {
    @Throws(Exception::class)
    override fun apply(t: ProductOffer): Publisher<Int> {
        return licenseManager.prepareDownload(t)
    }
}
