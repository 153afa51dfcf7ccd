/*
 * One periodic sync task: a suspend block with a time limit and the age after which it is due
 * again. update runs the block now; refresh runs it only when forced or when maxAgeMillis has
 * passed since the last run. TaskPool reads maxAgeMillis to choose the work period.
 */
package com.sysator.mi9.sync

import com.sysator.location.CommandHandler
import kotlinx.coroutines.withTimeoutOrNull

class PageCache(
    private val timeoutMillis: Long,
    @JvmField val maxAgeMillis: Long,
    private val force: Boolean,
    private val source: CommandHandler,
    private val block: suspend () -> Unit
) {
    @Volatile
    private var lastRunMillis = 0L

    /** Runs the block once; a run that outlasts timeoutMillis is cancelled. */
    suspend fun update() {
        lastRunMillis = System.currentTimeMillis()
        withTimeoutOrNull(timeoutMillis) { block() }
    }

    suspend fun refresh() {
        if (force || System.currentTimeMillis() - lastRunMillis >= maxAgeMillis) update()
    }

    companion object {
        /** The task's command handler, which SendLambda and SubmitLambda hand their actions to. */
        @JvmStatic
        fun getSource(owner: PageCache): CommandHandler = owner.source
    }
}
