/*
 * Suspending function object that forwards each `IdleState` it receives straight to the wrapped
 * `IdleHandler`.
 */
package com.sysator.mi9.actions

import com.sysator.mi9.common.IdleHandler
import com.sysator.mi9.state.noop.IdleState

internal class ActionCoroutine(
    private val handler: IdleHandler
) : suspend (IdleState) -> Unit {
    override suspend operator fun invoke(source: IdleState) {
        handler.handle(source)
    }
}
