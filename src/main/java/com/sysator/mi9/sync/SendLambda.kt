/*
 * Suspend function object that forwards each TimedAction to the CommandHandler that
 * PageCache.getSource returns for the owner.
 */
package com.sysator.mi9.sync

import com.sysator.location.CommandHandler
import com.sysator.location.TimedAction

internal class SendLambda(private val owner: PageCache) : suspend (TimedAction) -> Unit {
    override suspend fun invoke(action: TimedAction) {
        val handler: CommandHandler = PageCache.getSource(owner)
        handler.handle(action)
    }
}
