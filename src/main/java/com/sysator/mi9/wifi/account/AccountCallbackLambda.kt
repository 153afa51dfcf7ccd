/*
 * Launches, in the manager's scope, a coroutine that forwards the callback's trip to the manager's
 * channel.
 */
package com.sysator.mi9.wifi.account

import com.sysator.mi9.scope.CoroutineLauncher
import com.sysator.mi9.keys.base.Trip

internal class AccountCallbackLambda(
    private val owner: AccountManager
) : Function1<Any?, Unit> {
    override operator fun invoke(value: Any?) {
        // The value must be a non-null Trip, or this cast throws.
        val trip = value as Trip
        CoroutineLauncher.launch(
            owner.scope,
            ConnectAccountLambda(owner, trip)
        )
    }
}
