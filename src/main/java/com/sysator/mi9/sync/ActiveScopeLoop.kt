/*
 * Returns only after cancellation or the switch turning off. The loop never suspends, so it holds
 * its thread the whole time.
 */
package com.sysator.mi9.sync

import com.sysator.location.DebugSwitch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Keeps spinning while the scope is active and the switch stays on.
internal suspend fun CoroutineScope.ActiveScopeLoop() {
    while (isActive) {
        if (!DebugSwitch.isEnabled()) break
    }
}
