/*
 * Forwards each BindingAction to the owning LocationResolver's provider and suspends until the
 * provider has handled it.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.addon.BindingAction

internal class SaveContinuation(private val owner: LocationResolver) {
    suspend operator fun invoke(action: BindingAction) {
        owner.provider.handle(action)
    }
}
