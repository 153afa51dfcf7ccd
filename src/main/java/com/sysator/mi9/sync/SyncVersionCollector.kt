/*
 * Passes a TimedAction straight to the dispatcher's source handler and adds nothing else.
 */
package com.sysator.mi9.sync

import com.sysator.location.TimedAction

internal suspend fun SyncVersionCollector(dispatcher: SyncDispatcher, event: TimedAction) {
    dispatcher.source.handle(event)
}
