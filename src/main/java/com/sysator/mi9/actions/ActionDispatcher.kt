/*
 * Makes a provider state the current one: posts it on MiSyncManager's state bus.
 */
package com.sysator.mi9.actions

import com.sysator.mi9.b.states.MiSyncManager
import com.sysator.mi9.k.loaders.ProviderBase

object ActionDispatcher {

    fun dispatch(state: ProviderBase) = MiSyncManager.states.post(state)
}
