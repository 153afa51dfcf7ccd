/*
 * Runs a_2.a with the manager's context and wraps the outcome in a Result. FailureReporter always
 * receives that Result, so no exception propagates.
 */
package com.sysator.mi9.sync

import com.google.android.gms.c.a_2
import com.sysator.mi9.wifi.account.FailureReporter
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.ContextInitAction(manager: ConnectivityManager2) = manager.context.run {
    FailureReporter.report(runCatching { a_2.a(this) }.exceptionOrNull())
}
