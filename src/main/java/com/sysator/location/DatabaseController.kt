/*
 * Routes commands to the executor that DatabaseLoader opens, so loadDatabase must succeed before
 * handle can run anything. Until then, handle only reports a failure through ErrorDispatcher and
 * does not throw. BaseAction tasks go to the executor. Any other task is both reported and thrown.
 * fetch always returns true.
 */
package com.sysator.location

import android.content.Context
import com.sysator.mi9.commands.CommandExecutor
import com.sysator.mi9.addon.BaseAction
import com.sysator.mi9.queue.accountLabel
import java.util.concurrent.CancellationException

class DatabaseController() : CommandHandler {
    private val loader = DatabaseLoader()

    suspend fun loadDatabase(context: Context): Boolean {
        return loader.open(context)
    }

    override suspend fun handle(task: CommandBase) {
        // The volatile field is read once into a local, so the null check and the execute call see
        // the same executor even if open assigns it meanwhile.
        val executor = loader.database
        if (executor == null) {
            // No database opened yet: the failure is reported but not thrown
            ErrorDispatcher.dispatchError(task, Throwable(
                "${CommandExecutor::class.simpleName}"))
        } else if (task is BaseAction) {
            executor.execute(task)
        } else {
            // The message is the task's fully qualified class name; it is reported before being
            // thrown, so both the dispatcher and the caller see it.
            val error = Throwable("${task::class.qualifiedName}")
            ErrorDispatcher.dispatchError(task, error)
            throw error
        }
    }

    override suspend fun fetch(): Boolean {
        // The exception is labelled with the loader object and sent to the same barrier that
        // channel() exposes.
        loader.barrier.cancel(CancellationException(accountLabel(loader)))
        return true
    }
}
