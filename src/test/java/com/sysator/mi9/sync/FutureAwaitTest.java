package com.sysator.mi9.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

/** ListenableFuture.await (FutureAwait/FutureResumer), which the sync scheduler uses on WorkManager's futures. */
public class FutureAwaitTest {
    private static Object await(SettableFuture<String> future) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FutureAwaitsKt.await(future, c));
    }

    @Test
    public void resumesWithTheValueOrTheTasksOwnException() throws Exception {
        SettableFuture<String> later = SettableFuture.create();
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
        int[] runs = {0};
        PageCache task = new PageCache(1_000, 60_000, false, new com.sysator.location.DefaultCommandHandler(), c -> ++runs[0]);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.refresh(c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.refresh(c));
        assertEquals(1, runs[0]);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> task.update(c));
        assertEquals(2, runs[0]);
    }
}
