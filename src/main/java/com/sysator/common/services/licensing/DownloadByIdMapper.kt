/*
 * Maps an id to the publisher returned by the licensing service's download for that id.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class DownloadByIdMapper(private val manager: LicenseManager) : Function<Long, Publisher<*>> {
    override fun apply(it: Long) = manager.getOfferById(it).flatMap(manager::download).toFlowable()
}
