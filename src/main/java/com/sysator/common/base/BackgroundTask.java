/*
 * Work run once off the main thread: execute() runs doInBackground() on the AsyncTask pool.
 */
package com.sysator.common.base;

import android.os.AsyncTask;

public abstract class BackgroundTask {

    public abstract void doInBackground();

    public final void execute() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(this::doInBackground);
    }
}
