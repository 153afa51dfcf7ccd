/*
 * Passes a BindingAction straight to the dispatcher's source handler and adds nothing else.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.addon.BindingAction

internal suspend fun SyncMessageCollector(dispatcher: SyncDispatcher, event: BindingAction) {
    dispatcher.source.handle(event)
}
