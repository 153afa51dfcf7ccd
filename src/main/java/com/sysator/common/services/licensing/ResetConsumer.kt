/*
 * On any value, clears the manager's binfo-added flag and empties its cached files.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Consumer

internal class ResetConsumer(private val manager: LicenseManager) : Consumer<Any> {
    override fun accept(it: Any) {
        manager.infoLoaded = false
        manager.cachedInfos.clear()
    }
}
