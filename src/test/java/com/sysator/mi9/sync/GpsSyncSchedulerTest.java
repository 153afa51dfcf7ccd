/*
 * Drives GpsSyncScheduler.scheduleSync against a real WorkManager and a loaded navigation
 * database, watching the unique work named "GpsWorker". Each step builds a fresh scheduler whose
 * profile source reports a different last login: none, a current one while the work is still
 * queued, and a current one after the work was cancelled. The database controller and the
 * WorkManager instance carry over between steps, so the assertions depend on the order of the
 * three calls. The database singleton is cleared around each test so no opened instance carries
 * over from earlier tests.
 */
package com.sysator.mi9.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.melvolor.karta.gps.NavigationInfoDatabase;
import com.sysator.activation.service.DefaultSessionHandler;
import com.sysator.location.ActionProvider;
import com.sysator.location.DatabaseController;
import com.sysator.location.DefaultActionProvider;
import com.sysator.mi9.b.states.CacheConfig;
import com.sysator.mi9.b.states.SessionInfo;
import com.sysator.mi9.e.state.FlagValue;
import com.sysator.mi9.e.state.Settings2;
import com.sysator.mi9.e.state.Snapshot;
import com.sysator.mi9.e.state.StringPair;
import com.sysator.mi9.keys.Flag;
import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.keys.UserProfile;
import com.sysator.mi9.keys.base.BaseFlag;
import com.sysator.mi9.keys.base.RouteDetails;
import com.sysator.mi9.model.RetryPolicy;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 6, job 5: the consent path schedules the periodic sync, with the navigation database as the store. */
@RunWith(RobolectricTestRunner.class)
public class GpsSyncSchedulerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * One controller is shared by loadDatabase and every scheduler built here, so the schedulers
     * see the database opened at the start.
     */
    private final DatabaseController database = new DatabaseController();

    /**
     * Runs a suspend call to completion with runBlocking on a fresh single-thread executor and
     * blocks on Future.get, so the coroutine body runs off the test's own thread. A failure inside
     * arrives wrapped in ExecutionException.
     */
    private static Object await(Function1<Continuation<Object>, Object> call) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke((Continuation<Object>) cont))).get();
    }

    /**
     * Runs both before and after each test, resetting the static INSTANCE of
     * NavigationInfoDatabase through reflection so the next loadDatabase opens a new database
     * instead of reusing one held from earlier.
     */
    @Before
    @After
    public void forgetOpenedDatabase() throws Exception {
        java.lang.reflect.Field instance = NavigationInfoDatabase.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The server layer's place: hands out a profile with the given last login. */
    private static ActionProvider profiles(Long lastLogin) {
        // Only complete carries data, a UserProfile with lastLogin in its sixth slot; the other
        // calls return null, Unit or true.
        return new ActionProvider() {
            public Object complete(Continuation c) { return new UserProfile(1, "u", 1, null, null, lastLogin, null, "", null, null); }
            public Object delay(long m, Continuation c) { return null; }
            public Object awaitValue(RouteDetails d, Continuation c) { return null; }
            public Object pollNext(Continuation c) { return null; }
            public Object peek(Continuation c) { return null; }
            public Object cancel(Continuation c) { return null; }
            public Object tick(Continuation c) { return kotlin.Unit.INSTANCE; }
            public Object update(long m, Continuation c) { return kotlin.Unit.INSTANCE; }
            public Object fetch(Continuation c) { return true; }
        };
    }

    /**
     * The CacheConfig's 5_000 and 900_000 sit where GpsWorkerTest passes its timeout and interval;
     * 900_000 ms is fifteen minutes, WorkManager's smallest periodic interval.
     */
    private GpsSyncScheduler scheduler(Long lastLogin) {
        RouteSession session = new RouteSession(60_000L, "s", new StringPair("a", "b"), new BaseFlag(true),
                new Snapshot(true, 0, Collections.emptyList(), true, 0L), new FlagValue(true), new SessionInfo(true, 0, 0, 0, ""),
                new Settings2(true, 0, 0, 0, 0, 0f, 0, 0, 3_600_000L, 0, 0, 0, 0f),
                new CacheConfig(true, false, 5_000, 0, 0, 0, 0, 0, 0f, 900_000, 0, 0, false), new RetryPolicy(true, 0, 0, 0), new Flag(true));
        return new GpsSyncScheduler(context, session, profiles(lastLogin), database, new DefaultSyncController(),
                new DefaultActionProvider(), new DefaultSessionHandler());
    }

    @Test
    public void periodicSyncIsEnqueuedAndARecentLoginReplacesIt() throws Exception {
        androidx.work.impl.WorkManagerImpl.setDelegate(null); // another test class may have initialized it in this JVM
        WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build());
        // The database is loaded, and its result checked, before any scheduling step uses it.
        assertEquals(true, await(c -> database.loadDatabase(context, c)));
        WorkManager work = WorkManager.getInstance(context);

        // no login recorded: the work is enqueued (KEEP), nothing is written
        await(c -> scheduler(null).scheduleSync(c));
        List<WorkInfo> first = work.getWorkInfosForUniqueWork("GpsWorker").get();
        assertEquals(1, first.size());
        assertEquals(WorkInfo.State.ENQUEUED, first.get(0).getState());

        // a login within half the session's duration while the work is active keeps it
        await(c -> scheduler(System.currentTimeMillis()).scheduleSync(c));
        // An unchanged work id shows the active work was kept rather than replaced.
        assertEquals(first.get(0).getId(), work.getWorkInfosForUniqueWork("GpsWorker").get().get(0).getId());

        // once the work is gone, a recent login replaces it and the profile goes to the database
        work.cancelUniqueWork("GpsWorker").getResult().get();
        await(c -> scheduler(System.currentTimeMillis()).scheduleSync(c));
        WorkInfo now = work.getWorkInfosForUniqueWork("GpsWorker").get().get(0);
        // A new id after the cancel shows this call enqueued fresh work instead of reviving the
        // cancelled one.
        assertNotEquals(first.get(0).getId(), now.getId());
        assertFalse(now.getState().isFinished());
    }
}
