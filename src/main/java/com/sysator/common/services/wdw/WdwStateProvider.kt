/*
 * Contract of the WDW state: whether WDW applies to the licence and current country, whether the
 * licence covers a WDW region, the SDK's alert in force, and the SDK listener it is.
 * WdwStateController implements it.
 */
package com.sysator.common.services.wdw

import com.sysator.common.base.util.Optional
import io.reactivex.Observable

interface WdwStateProvider : com.c.a.f_2 {

    fun getInWdwState(): Observable<Boolean>

    fun getOutOfRangeState(): Observable<Boolean>

    fun getStateStream(): Observable<Optional<com.c.a.h.a_2>>

    fun refreshState()

    fun fetchAndShow(adId: String?)
}
