/*
 * Executor that runs each task at once on the thread calling execute, with no queue or thread
 * switch.
 */
package com.sysator.mi9.sync;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    public static final DirectExecutor instance = new DirectExecutor();

    private DirectExecutor() {
    }

    @Override
    public final void execute(Runnable runnable) {
        runnable.run();
    }
}
