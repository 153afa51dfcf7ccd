/*
 * Launches a block on the AsyncTask pool and returns its job.
 */
package com.sysator.common.base

import android.os.AsyncTask

object AsyncJobs {

    @JvmStatic
    fun launch(block: () -> Unit): AsyncJob<Void, Void, Void> {
        val task = object : AsyncTask<Void, Void, Void>() {
            override fun doInBackground(vararg params: Void?): Void? {
                block()
                return null
            }
        }
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        return AsyncJob(task)
    }
}
