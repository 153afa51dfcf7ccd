/*
 * Holds the periodic sync's task pool. collectMetrics builds one PageCache per task body beside
 * it (start the sync controller, poll, stop it, tick and timestamp the provider), all with the
 * session's interval and time limit; scheduleReset gives the pool, reset drops it.
 */
package com.sysator.location

import com.sysator.activation.service.SessionSource
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.sync.PageCache
import com.sysator.mi9.sync.Pollable
import com.sysator.mi9.sync.ScanBatchImpl
import com.sysator.mi9.sync.SyncController
import com.sysator.mi9.sync.TaskPool

object ConnectionMonitor {
    @Volatile
    private var pool: TaskPool? = null

    /** analytics is a SessionHandler; its check task (AmDelayCoroutine) joins when that type is in. */
    @JvmStatic
    fun collectMetrics(
        settings: RouteSession,
        repository: ActionProvider,
        store: CommandHandler,
        dataSource: SyncController,
        prefs: Pollable,
        analytics: SessionSource
    ) {
        val limits = settings.constraints
        val tasks = listOf(
            ByStoreCoroutine(dataSource),
            RequestCoroutine(prefs),
            ProxyStoreCoroutine(dataSource),
            TickerCoroutine(repository),
            TimestampCoroutine(repository)
        ).map { PageCache(limits.timeoutMs, limits.intervalMs, false, store, it) }
        pool = ScanBatchImpl(tasks)
    }

    @JvmStatic
    fun scheduleReset(): TaskPool? = pool

    @JvmStatic
    fun reset() {
        pool = null
    }
}
