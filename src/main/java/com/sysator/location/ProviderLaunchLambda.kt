/*
 * Launch body for one provider: it builds a TimedAction from the provider and timeout, then runs
 * it through Delay.runWithResource with a collector that forwards to the CommandHandler.
 */
package com.sysator.location

import com.sysator.mi9.keys.base.Base
import com.sysator.mi9.addon.TimedAction
import com.sysator.mi9.model.Delay
import kotlinx.coroutines.CoroutineScope

class ProviderLaunchLambda(
    private val provider: Base, private val timeoutMillis: Long,
    private val repository: CommandHandler
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used here.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val item = TimedAction(provider, timeoutMillis)
        val collector = LocationStatusCollector(repository)
        Delay.runWithResource<Any?>(item) { collector(it as TimedAction) }
    }
}
