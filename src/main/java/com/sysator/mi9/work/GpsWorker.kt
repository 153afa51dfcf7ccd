/*
 * The periodic WorkManager job that GpsSyncScheduler enqueues under this class's simple name: each
 * run calls update() once on every task of the pool that ConnectionMonitor holds. Failures are
 * reported and the run is retried.
 */
package com.sysator.mi9.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sysator.location.ConnectionMonitor
import com.sysator.mi9.bluetooth.ErrorReporter
import kotlinx.coroutines.runBlocking

class GpsWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val pool = ConnectionMonitor.scheduleReset() ?: return Result.success()
        return try {
            runBlocking { pool.getItems().forEach { it.update() } }
            Result.success()
        } catch (e: Exception) {
            ErrorReporter.report(e)
            Result.retry()
        }
    }
}
