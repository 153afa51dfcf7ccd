/*
 * Fetches licenses when call runs, reading the manager's license count at that moment, and passes
 * the response to handleResponse through ResultConsumer.
 */
package com.sysator.common.services.licensing

import io.a.d_2
import java.util.concurrent.Callable

internal class SyncCallable(internal val manager: LicenseManager) : Callable<d_2> {
    override fun call(): d_2 {
        return b.a.a.a.d_2.a(manager
            .licenseServer
            .fetchLicenses(manager.licenseCount))
            .b(ResultConsumer(this))
            .d()
    }
}
