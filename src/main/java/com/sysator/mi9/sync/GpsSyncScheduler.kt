/*
 * Registers GpsWorker as unique periodic WorkManager work named after the ConnectionMonitor task,
 * and decides whether an existing registration survives. scheduleSync reads the task and the
 * profile, derives the policy from the profile timestamp and the current work state, then enqueues
 * the work. When the work is replaced, the profile is also sent to the CommandHandler with a fresh
 * lastLogin.
 */
package com.sysator.mi9.sync

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sysator.activation.service.SessionHandler
import com.sysator.mi9.keys.KeyUtils
import com.sysator.mi9.keys.RouteSession
import com.sysator.mi9.keys.UserProfile
import com.sysator.mi9.model.Delay
import com.sysator.location.ActionProvider
import com.sysator.location.CommandBase
import com.sysator.location.CommandHandler
import com.sysator.location.ConnectionMonitor
import com.sysator.mi9.addon.BindingAction
import com.sysator.mi9.work.GpsWorker
import java.util.concurrent.TimeUnit

/**
 * Schedules the periodic [GpsWorker] job.
 */
class GpsSyncScheduler(
    private val context: Context,
    private val settings: RouteSession,
    private val repository: ActionProvider,
    private val store: CommandHandler,
    private val dataSource: SyncController,
    private val prefs: Pollable,
    private val analytics: SessionHandler
) : StatusProbe {

    /**
     * If a task is pending, its named operation is awaited before ConnectionMonitor is reset; the
     * method returns true whenever it completes without throwing.
     */
    override suspend fun fetch(): Boolean {
        val previousTask = ConnectionMonitor.scheduleReset()
        if (previousTask != null) {
            val future = WorkManager.getInstance(context).cancelUniqueWork(previousTask.getName())
            future.result.await()
        }
        ConnectionMonitor.reset()
        return true
    }

    suspend fun scheduleSync(): GpsSyncScheduler {
        ConnectionMonitor.collectMetrics(settings, repository, store, dataSource, prefs, analytics)

        val task = ConnectionMonitor.scheduleReset()
        val profile = repository.complete()
        // The profile is fetched before this check, so complete() runs even when there is no task
        // and nothing is enqueued.
        if (task == null) return this
        val lastSync = KeyUtils.elapsedSinceLastLogin(profile)

        // Only a recent sync may keep the existing work; otherwise it is replaced unless still active.
        val interval = settings.preferences.toSettings().duration / 2
        // With duration 60000 the cutoff is 30000: a timestamp of 10000 leads to the state check
        // below, while a null timestamp or one of 30000 or more keeps the existing work
        // unconditionally.
        val policy = if (lastSync != null && lastSync < interval) {
            WorkManager.getInstance(context).pruneWork().result.await()

            val works = WorkManager.getInstance(context).getWorkInfosForUniqueWork(task.getName()).await()
            val workInfo = works.firstOrNull()?.state

            val activeStates = listOf(
                WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING
            )

            // An empty list gives a null state; that, or any state other than ENQUEUED or RUNNING,
            // yields REPLACE.
            if (workInfo != null && workInfo in activeStates) {
                ExistingPeriodicWorkPolicy.KEEP
            } else {
                ExistingPeriodicWorkPolicy.REPLACE
            }
        } else {
            ExistingPeriodicWorkPolicy.KEEP
        }

        // The period comes from task.getMinValue() in milliseconds, and WorkManager clamps periods
        // below its 15-minute minimum.
        val request = PeriodicWorkRequest.Builder(
            GpsWorker::class.java, task.getMinValue(), TimeUnit.MILLISECONDS
        )
            .build()

        val result = WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(task.getName(), policy, request).result
        result.await()

        // Only a replacement is reported, and only after the enqueue result has been awaited.
        if (policy == ExistingPeriodicWorkPolicy.REPLACE) {
            pingEvent(profile.copy(lastLogin = System.currentTimeMillis()))
        }
        return this
    }

    private suspend fun pingEvent(profile: UserProfile) {
        val action = BindingAction(profile)
        Delay.runWithResource<Unit>(action) {
            store.handle(it as CommandBase)
        }
    }
}
