/*
 * Acts as a suspend function that passes each TimedAction to the CommandHandler.
 */
package com.sysator.location

import com.sysator.mi9.addon.TimedAction

class LocationStatusCollector(private val repository: CommandHandler) :
    suspend (TimedAction) -> Unit {
    override suspend fun invoke(item: TimedAction) {
        repository.handle(item)
    }
}
