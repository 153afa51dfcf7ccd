/*
 * Builds a stream over LicenseManager.availableDownloads that reacts to each value as a Boolean.
 * The stream stops once a true value appears.
 */
package com.sysator.common.services.licensing

import io.a.x
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

internal class ResubscribeOnTrue constructor(private val licenseManager: LicenseManager) : Function<Any?, Publisher<*>> {

    @Throws(Exception::class)
    override fun apply(t: Any?): Publisher<*> {
        // Each value is cast to Boolean, so a non-Boolean item throws. On false, licensed receives
        // Unit through onNext; on true, reloadInfo() is called.
        val available = licenseManager.availableDownloads.c().i {
            if (!(it as Boolean)) {
                (licenseManager.licensed as io.a.i.c_2<Unit>).onNext(Unit)
                x.a(false)
            } else {
                licenseManager.reloadInfo().a(true).b(false)
                    .b(io.a.k.a_2.b())
            }
        }
        // Completes after the first true result
        return available.takeUntil { it as Boolean }
    }
}
