/*
 * Hub of the startup/session state machine: the queue of states (TaskQueue) that submitted keys go
 * to, the bus that session results are posted on (primary), the bus that holds the latest provider
 * state (settings), the attempt counter shared by retrying sessions and the stored activation value.
 */
package com.sysator.mi9.b.states

import android.content.Context
import com.sysator.mi9.appresources.EventBus
import com.sysator.mi9.appresources.Source
import com.sysator.mi9.bluetooth.TaskQueue
import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.k.loaders.ProviderBase
import com.sysator.mi9.k.loaders.StartupFlow
import com.sysator.mi9.sync.ProcessNameResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object MiSyncManager {

    /** Attempts made so far by the retrying sessions. */
    @Volatile
    @JvmStatic
    var version = 0

    @Volatile
    private var store: Any? = null

    /** Session results (activation.service Success/Failure) are posted here. */
    val primary = EventBus()

    /** Provider states dispatched by actions.ActionDispatcher; its value is the current one. */
    @JvmField
    val states = EventBus()

    private val queue: TaskQueue by lazy {
        lateinit var q: TaskQueue
        // The queue is its own executor: each state's source loads it back.
        q = TaskQueue(Source { q }, StartupFlow(), CoroutineScope(SupervisorJob() + Dispatchers.Default))
        q
    }

    @JvmStatic
    fun getStore(): Any? = store

    @JvmStatic
    fun clearStore() {
        store = null
    }

    /** The latest provider state, or null before any was dispatched. */
    val settings: ProviderBase?
        get() = states.value as? ProviderBase

    fun isMainProcess(context: Context): Boolean =
        ProcessNameResolver.getProcessName(context) == context.packageName

    /** Hands [key] to the current state once the queue has no state change pending. */
    suspend fun submit(key: KeyMarker) = queue.drain(key)

    @JvmStatic
    fun getCoroutineScope(): TaskQueue = queue
}
