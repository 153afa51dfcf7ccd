/*
 * Suspend function object that looks up the owner's CommandHandler through PageCache.getSource and
 * forwards each ConnectTask to it.
 */
package com.sysator.mi9.sync

import com.sysator.location.CommandHandler
import com.sysator.mi9.addon.connection.ConnectTask

internal class SubmitLambda(private val owner: PageCache) : suspend (ConnectTask) -> Unit {
    override suspend fun invoke(task: ConnectTask) {
        val handler: CommandHandler = PageCache.getSource(owner)
        handler.handle(task)
    }
}
