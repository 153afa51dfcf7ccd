/*
 * ServiceConnection that hands the connected IBinder to whichever thread takes it from
 * binderQueue.
 */
package com.sysator.mi9.addon.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceWaiter implements ServiceConnection {
    public boolean connected;
    /**
     * The capacity is 1, so a second onServiceConnected blocks in put until the first binder is
     * taken. An interrupt during that wait is rethrown unchecked. A disconnect does nothing, so a
     * binder already queued stays there.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        try {
            this.binderQueue.put(iBinder);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
