/*
 * Contract of the wrong-way warning switch as the settings screens read it.
 */
package com.sysator.common.services.wdw

import io.reactivex.Flowable

interface WdwConfig {

    fun enabled(): Flowable<Boolean>
}
