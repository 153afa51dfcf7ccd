/*
 * Exercises the coroutine await on WorkManager's SettableFuture and PageCache's run scheduling,
 * each driven synchronously through runBlocking.
 */
package com.sysator.mi9.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

/** The periodic sync's pieces: PageCache tasks and ListenableFuture.await (FutureAwait/FutureResumer) on WorkManager's futures. */
public class SyncTaskTest {
    /**
     * Blocks the calling thread until the future completes, then returns its value or throws.
     */
    private static Object await(SettableFuture<String> future) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FutureAwaitsKt.await(future, c));
    }

    @Test
    public void resumesWithTheValueOrTheTasksOwnException() throws Exception {
        SettableFuture<String> later = SettableFuture.create();
        // The value is set from another thread, so await may suspend first and must resume once
        // the future completes.
        new Thread(() -> later.set("done")).start();
        assertEquals("done", await(later));

        SettableFuture<String> failed = SettableFuture.create();
        failed.setException(new IllegalStateException("boom"));
        try {
            await(failed);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("boom", e.getMessage());
        }
    }

    @Test
    public void pageCacheRefreshRunsOnlyWhenDue() throws Exception {
        // A one-element array serves as a counter the lambda can change.
        int[] runs = {0};
        PageCache task = new PageCache(1_000, 60_000, false, new com.sysator.location.DefaultCommandHandler(), c -> ++runs[0]);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.refresh(c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.refresh(c));
        // Two back-to-back refresh calls run the block once, because the second finds the task not
        // yet due; update then runs it regardless.
        assertEquals(1, runs[0]);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.update(c));
        assertEquals(2, runs[0]);

        // a task that outlasts its time limit is cancelled, so one stuck task does not hold up the pool's run
        PageCache stuck = new PageCache(50, 60_000, true, new com.sysator.location.DefaultCommandHandler(), c -> kotlinx.coroutines.DelayKt.delay(60_000, c));
        long start = System.currentTimeMillis();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> stuck.refresh(c));
        // The stuck task's 50 ms limit cuts its 60-second delay short, so refresh returns well
        // under five seconds.
        assertTrue(System.currentTimeMillis() - start < 5_000);
    }
}
