package com.sysator.mi9.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.sysator.mi9.location.LocationClient;
import com.sysator.mi9.location.callback.TimedLocationTask;
import com.sysator.mi9.model.LocationFix;
import com.sysator.mi9.model.OutcomeSuccess;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A location request through RequestExecutor and LocationApiImpl gets a position (issue 7, job 6). */
@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {
    @Test
    public void locationRequestDeliversPosition() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        List<Object> positions = new CopyOnWriteArrayList<>();
        List<Object> outcomes = new CopyOnWriteArrayList<>();
        RequestExecutor executor = new RequestExecutor(app, 5000L,
                (list, cont) -> { positions.add(list); return Unit.INSTANCE; }, a -> Unit.INSTANCE);
        LocationClient client = new LocationClient(new LocationFix(1000L, 0f, 100, 1000L, Long.MAX_VALUE, null, null), Looper.getMainLooper());
        TimedLocationTask task = new TimedLocationTask(client, 1000L);
        task.setFormatter(o -> { outcomes.add(o); return Unit.INSTANCE; });

        // The task's completion is posted to the main looper, so the request runs off it.
        Thread worker = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (s, c) -> executor.execute(task, c));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        while (worker.isAlive()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertEquals(1, outcomes.size());
        assertTrue(outcomes.get(0) instanceof OutcomeSuccess);

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.1);
        fix.setLongitude(11.6);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(fix);
        for (int i = 0; i < 200 && positions.isEmpty(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        assertEquals(1, positions.size());
        assertEquals(1, ((List<?>) positions.get(0)).size());
    }
}
