/*
 * CommandHandler that routes each command by type through the forwarding bodies beside it: list
 * queries (IndexedAction) go to handler, the other actions to store. fetch closes both.
 */
package com.sysator.location

import com.sysator.mi9.addon.connection.DelayedTask
import com.sysator.mi9.addon.connection.LoadTask

class ItemSyncer(@JvmField val store: CommandHandler, @JvmField val handler: CommandHandler) : CommandHandler {

    override suspend fun handle(action: CommandBase) {
        when (action) {
            is IndexedAction -> StoreRequestCoroutine(this)(action)
            is DelayedAction -> ForwardAeCoroutine(this)(action)
            is TimedAction -> ForwardAvCoroutine(this)(action)
            is ScheduledAction -> ForwardBdCoroutine(this)(action)
            is LoadTask -> ForwardFCoroutine(this)(action)
            is DelayedTask -> ForwardHCoroutine(this)(action)
            is ListAction -> ForwardQCoroutine(this)(action)
            is com.sysator.mi9.addon.ScheduledAction -> ResultHandlerLambda(this)(action)
            else -> store.handle(action)
        }
    }

    override suspend fun fetch(): Boolean = store.fetch() and handler.fetch()
}
