/*
 * Completion handler that cancels the owner's ioScope for any cause, including normal completion.
 */
package com.sysator.mi9.l.scanner

import kotlinx.coroutines.cancel

internal class CancelJobAction(
    private val owner: WirelessScanner
) : Function1<Throwable?, Unit> {
    override operator fun invoke(p1: Throwable?) {
        owner.ioScope.cancel()
    }
}
