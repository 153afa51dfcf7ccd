/*
 * Suspendable callable that resets sync state for a new run: it clears the store, waits for the
 * sync scope to go idle, dispatches the lazy provider, runs an InitFlow, and then removes the
 * scope's store.
 */
package com.sysator.mi9.k.loaders

import com.sysator.mi9.appresources.Executor2
import com.sysator.mi9.appresources.Source
import com.sysator.activation.service.StartupJob
import com.sysator.mi9.b.states.MiSyncManager
import com.sysator.mi9.actions.ActionDispatcher
import com.sysator.mi9.actions.InitFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ScopeLaunchLambda(
    private val host: SyncCollector,
    private val session: MiSyncManager,
    private val request: Source
) {

    // Runs the pending startup job, if any, before resetting the sync state.
    suspend operator fun invoke(scope: CoroutineScope) {
        val startup = host.delegate
        if (startup != null) {
            // coroutineScope returns only after the job and any children it launches have
            // finished.
            coroutineScope(StartupJob(startup, null))
        }
        MiSyncManager.clearStore()
        MiSyncManager.getCoroutineScope().awaitIdle()
        ActionDispatcher.dispatch(LazyProvider.instance)
        val executor = request.load() as Executor2<InitFlow>
        executor.execute(InitFlow())
        // Removal comes last, after the InitFlow executor call has returned.
        MiSyncManager.getCoroutineScope().store.remove()
    }
}
