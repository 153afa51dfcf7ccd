/*
 * Each call creates a fresh `IdleState` and passes it to `runWithResource`, together with an
 * `ActionCoroutine` built on the same handler.
 */
package com.sysator.mi9.actions

import com.sysator.mi9.common.IdleHandler
import com.sysator.mi9.model.runWithResource
import com.sysator.mi9.state.noop.IdleState

private class TimedCoroutine(
    private val handler: IdleHandler
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        runWithResource(IdleState(), ActionCoroutine(handler))
    }
}
