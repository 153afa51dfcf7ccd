/*
 * Contract of the WDW warnings as the screens and the messaging service use them: the warning in
 * force (observeWarnings, warningEvents) and dismissing it.
 */
package com.sysator.common.services.wdw

import io.reactivex.Flowable

interface WdwService2 {

    fun observeWarnings(): Flowable<WdwEventType>

    fun warningEvents(): Flowable<WdwEventType>

    fun dismissWarning()
}
