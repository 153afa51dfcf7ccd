/*
 * Turns an addBinfo result into completion. False fails with an error, while true marks binfo as
 * added and signals a license update.
 */
package com.sysator.common.services.licensing

import io.a.b_2
import io.a.d_2
import io.reactivex.functions.Function

internal class AddBinfoResultMapper(private val manager: LicenseManager) : Function<Boolean, d_2> {
    override fun apply(it: Boolean): d_2 {
        return if (!it) b_2.a(RuntimeException("addBinfo failed"))
        else {
            // The flag is set before the update is emitted, so listeners already see it as true.
            manager.binfoAdded = true
            manager.licenseUpdates.onNext(Unit)
            b_2.a()
        }
    }
}
