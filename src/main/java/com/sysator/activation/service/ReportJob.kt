/*
 * Runs SyncRunner.run with a stored item and report session, as the body of a coroutine.
 */
package com.sysator.activation.service

import com.sysator.mi9.model2.AbstractItem
import com.sysator.mi9.b.states.SyncRunner
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs [SyncRunner.run] with [config] and [session].
 */
private class ReportJob(
    private val config: AbstractItem,
    private val session: ReportSession,
) {
    /**
     * Declared as an extension on CoroutineScope so it can be called with a scope receiver; the
     * scope itself is not used.
     */
    suspend operator fun CoroutineScope.invoke() {
        SyncRunner.run(config, session)
    }
}
