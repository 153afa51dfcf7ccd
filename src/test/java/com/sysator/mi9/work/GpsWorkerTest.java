/*
 * Runs the pool of tasks that ConnectionMonitor builds from a RouteSession in two ways. The first
 * is periodic work executed by GpsWorker; the second is a broadcast to SearchBroadcastReceiver
 * once that component is enabled. Both tests count calls to a stub resolver and expect exactly one
 * poll per run of the pool. ConnectionMonitor is configured through static calls, so collect runs
 * before anything that reads the pool.
 */
package com.sysator.mi9.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.sysator.location.ConnectionMonitor;
import com.sysator.location.DefaultCommandHandler;
import com.sysator.location.PageLoader;
import com.sysator.mi9.b.states.CacheConfig;
import com.sysator.mi9.b.states.SessionInfo;
import com.sysator.mi9.e.state.FlagValue;
import com.sysator.mi9.e.state.Settings2;
import com.sysator.mi9.e.state.Snapshot;
import com.sysator.mi9.e.state.StringPair;
import com.sysator.mi9.keys.Flag;
import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.keys.base.BaseFlag;
import com.sysator.mi9.model.OutcomeSuccess;
import com.sysator.mi9.model.RetryPolicy;
import com.sysator.mi9.receivers.SearchBroadcastReceiver;
import com.sysator.mi9.sync.DefaultSyncController;
import com.sysator.mi9.sync.Pollable;
import com.sysator.mi9.sync.TaskPool;

import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The periodic sync (issue 6, job 5): ConnectionMonitor's pool, run by GpsWorker and by the consented receiver. */
@RunWith(RobolectricTestRunner.class)
public class GpsWorkerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Atomic because the pool polls from threads other than the test's, while the test thread
     * reads the count.
     */
    private final AtomicInteger polls = new AtomicInteger();

    /** The position resolver's place: counts the polls the pool's tasks make. */
    private final Pollable resolver = new Pollable() {
        // Each call counts once and yields a success with a null value, while fetch always answers
        // true.
        @Override public Object poll(kotlin.coroutines.Continuation c) { polls.incrementAndGet(); return new OutcomeSuccess(null); }
        @Override public Object fetch(kotlin.coroutines.Continuation c) { return true; }
    };

    /**
     * Passes timeoutMs and intervalMs into the CacheConfig and registers the session and
     * collaborators with ConnectionMonitor. It then returns the pool that scheduleReset builds
     * from that state.
     */
    private TaskPool collect(long timeoutMs, long intervalMs) {
        RouteSession session = new RouteSession(60_000L, "s", new StringPair("a", "b"), new BaseFlag(true),
                new Snapshot(true, 0, Collections.emptyList(), true, 0L), new FlagValue(true), new SessionInfo(true, 0, 0, 0, ""),
                new Settings2(true, 0, 0, 0, 0, 0f, 0, 0, 0, 0, 0, 0, 0f),
                new CacheConfig(true, false, timeoutMs, 0, 0, 0, 0, 0, 0f, intervalMs, 0, 0, false), new RetryPolicy(true, 0, 0, 0), new Flag(true));
        ConnectionMonitor.collectMetrics(session, new PageLoader(), new DefaultCommandHandler(), new DefaultSyncController(), resolver, new DefaultCommandHandler());
        return ConnectionMonitor.scheduleReset();
    }

    @Test
    public void enqueuedPeriodicWorkRunsEveryTaskOfThePool() throws Exception {
        // under Robolectric the app's ApplicationInfo may carry no process name; name the default one
        WorkManager.initialize(context, new Configuration.Builder().setDefaultProcessName(context.getPackageName()).build());
        TaskPool pool = collect(5_000, 900_000);
        assertEquals("GpsWorker", pool.getName());
        // The interval carries into the pool's minimum; 900_000 ms is fifteen minutes,
        // WorkManager's smallest allowed periodic interval.
        assertEquals(900_000, pool.getMinValue());
        // KEEP leaves existing work of the same name in place, and getResult().get() waits until
        // the request is stored.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(pool.getName(), ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(GpsWorker.class, pool.getMinValue(), TimeUnit.MILLISECONDS).build()).getResult().get();
        // Waits up to 200 rounds of 50 ms, about ten seconds, idling the main looper each round
        // until the worker's first poll.
        for (int i = 0; i < 200 && polls.get() == 0; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(50); }
        assertEquals(1, polls.get());
        WorkInfo.State state = WorkManager.getInstance(context).getWorkInfosForUniqueWork(pool.getName()).get().get(0).getState();
        // Periodic work returns to ENQUEUED after a successful run rather than reaching a finished
        // state.
        assertEquals(WorkInfo.State.ENQUEUED, state);
    }

    @Test
    public void theReceiverRunsThePoolOnlyAfterConsent() throws Exception {
        // Called for its static set-up of ConnectionMonitor; the returned pool is not needed here.
        collect(5_000, 900_000);
        ComponentName receiver = new ComponentName(context, SearchBroadcastReceiver.class);
        // An explicit component makes the broadcast target this receiver alone.
        Intent intent = new Intent("com.sysator.mi9.receivers.SearchBroadcastReceiver").setComponent(receiver);
        // Robolectric delivers to disabled receivers too, so the consent gate is the manifest's enabled="false"
        assertFalse(context.getPackageManager().getReceiverInfo(receiver, PackageManager.MATCH_DISABLED_COMPONENTS).enabled);

        // consent given: DrunkModeManager.setComponentsEnabled(true) does this
        context.getPackageManager().setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
        // Idling the looper delivers the broadcast; the loop then waits up to ten seconds for the
        // pool's poll.
        for (int i = 0; i < 200 && polls.get() == 0; i++) Thread.sleep(50);
        assertEquals(1, polls.get());
    }
}
