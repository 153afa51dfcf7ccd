/*
 * A job launched on an AsyncTask; the task tells whether it still runs (task.status).
 */
package com.sysator.common.base

import android.os.AsyncTask

class AsyncJob<Params, Progress, Result>(val task: AsyncTask<Params, Progress, Result>)
