/*
 * Holds the channel, coroutine scope and sync runner for an account connection, plus a scan
 * monitor in debug config. The monitor is given a callback that launches coroutines sending
 * ScanListener items into the channel. disconnect closes the channel first, then waits on the
 * monitor and the scope.
 */
package com.sysator.mi9.wifi.account

import android.content.Context
import com.sysator.mi9.bluetooth.ScanMonitor
import com.sysator.mi9.scope.CoroutineLauncher
import com.sysator.mi9.commands.SyncRunner
import com.sysator.mi9.model.ChannelSource
import com.sysator.mi9.b.states.CacheConfig
import java.util.concurrent.CancellationException
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class AccountManager(
    context: Context,
    config: CacheConfig,
    callback: Function1<Any?, Unit>
) : ChannelSource {
    public val connector: SyncRunner
    private val timer: ScanMonitor?
    internal val channel: Channel<Any>
    internal val scope: CoroutineLauncher

    init {
        val job = SupervisorJob(null)
        channel = Channel(onBufferOverflow = BufferOverflow.SUSPEND)
        scope = ScopeFactory.createScope(job)
        connector = SyncRunner(context)
        timer = if (config.isDebug) {
            // Channel and scope are assigned above, before this reference is handed to the
            // callback.
            val callbackLambda = AccountCallbackLambda(this)
            ScanMonitor(context, config.sizeBytes, callback, callbackLambda)
        } else {
            // Outside debug config there is no monitor, so disconnect skips that wait.
            null
        }
    }

    /**
     * Closes the channel, then waits for the scan monitor (if any) and the scope to finish.
     */
    suspend fun disconnect(): Boolean {
        // Gives the close cause a message such as "AccountManageraccount".
        val jobName = javaClass.simpleName + "account"
        val job = CancellationException(jobName)
        channel.close(job)
        timer?.awaitCanScan()
        scope.awaitCompletion()
        return true
    }

    override fun channel(): Channel<Any> {
        return channel
    }
}
