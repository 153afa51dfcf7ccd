/*
 * Fetches licenses when call runs, reading the manager's license count at that moment, and passes
 * the response to handleResponse through ResultConsumer.
 */
package com.sysator.common.services.licensing

import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

internal class SyncCallable(internal val manager: LicenseManager) : Callable<CompletableSource> {
    override fun call(): CompletableSource {
        return RxJavaInterop.toV2Single(manager
            .licenseServer
            .fetchLicenses(manager.getLicenseCount()))
            .doOnSuccess(ResultConsumer(this))
            .ignoreElement()
    }
}
