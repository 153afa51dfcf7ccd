/*
 * Turns an addBinfo result into completion. False fails with an error, while true marks binfo as
 * added and signals a license update.
 */
package com.sysator.common.services.licensing

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class AddBinfoResultMapper(private val manager: LicenseManager) : Function<Boolean, CompletableSource> {
    override fun apply(it: Boolean): CompletableSource {
        return if (!it) Completable.error(RuntimeException("addBinfo failed"))
        else {
            // The flag is set before the update is emitted, so listeners already see it as true.
            manager.infoLoaded = true
            manager.licenseChangesSubject.onNext(Unit)
            Completable.complete()
        }
    }
}
