/*
 * Checks how a LocationClient gets positions. Its LocationFix is mapped to a LocationRequest,
 * which is registered with a fused client backed by LocationManager, using the client's callback
 * and looper. Fixes simulated on the shadow LocationManager then arrive in resultHandler as
 * LocationSample lists until the callback is removed. A second test checks the field mapping of
 * LocationRequestMapper, and a third that TaskAwaiter.awaitTask returns a task's result or throws
 * its failure. Callbacks are delivered on the main looper, which the tests idle by hand.
 */
package com.sysator.mi9.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationManagerFusedClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.sysator.mi9.keys.LocationSample;
import com.sysator.mi9.location.api.LocationRequestMapper;
import com.sysator.mi9.location.api.TaskAwaiter;
import com.sysator.mi9.model.LocationFix;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: positions reach a LocationClient's handler as samples, through the fused callback form. */
@RunWith(RobolectricTestRunner.class)
public class LocationClientTest {

    /**
     * Every fix shares one provider and time; only the coordinates differ, so each delivered
     * sample can be told apart by latitude and longitude.
     */
    private static Location fix(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(1_700_000_000_000L);
        return location;
    }

    @Test
    public void positionsReachTheClientAsSamplesUntilRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationManagerFusedClient provider = new LocationManagerFusedClient(app);
        // Gives interval 1000 ms, smallest displacement 0, priority 100 and fastest interval 500
        // ms, while the two nulls leave the request's defaults for count and last.
        LocationClient client = new LocationClient(new LocationFix(1000L, 0f, 100, 500L, Long.MAX_VALUE, null, null), Looper.getMainLooper());
        List<LocationSample> samples = new ArrayList<>();
        CountDownLatch delivered = new CountDownLatch(1);
        // Records the samples and opens the latch, so the test can wait up to 5 seconds for the
        // first delivery instead of sleeping a fixed time.
        client.resultHandler = (list, continuation) -> {
            samples.addAll((List<LocationSample>) list);
            delivered.countDown();
            return Unit.INSTANCE;
        };
        // One request serves the refused and the accepted registration, so only the permission
        // differs between them.
        LocationRequest request = LocationRequestMapper.toLocationRequest(client.config);

        // Without the location permission nothing is registered and nothing is delivered.
        Task<Void> refused = provider.requestLocationUpdates(request, client.locationCallback, client.looper);
        // The refusal comes back as the task's exception, not as a throw, so the call itself
        // returns normally.
        assertTrue(refused.getException() instanceof SecurityException);

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertTrue(provider.requestLocationUpdates(request, client.locationCallback, client.looper).isSuccessful());
        shadowOf(manager).simulateLocation(fix(52.52, 13.40));
        // Runs the callback posted to the main looper, which is the looper the client registered
        // with.
        ShadowLooper.idleMainLooper();
        assertTrue(delivered.await(5, TimeUnit.SECONDS));
        assertEquals(1, samples.size());
        assertEquals(52.52, samples.get(0).latitude, 1e-9);
        assertEquals(13.40, samples.get(0).longitude, 1e-9);

        // After removal, a second fix with other coordinates must not reach the handler.
        provider.removeLocationUpdates(client.locationCallback);
        shadowOf(manager).simulateLocation(fix(48.1, 11.6));
        ShadowLooper.idleMainLooper();
        // A fixed pause, since nothing should arrive; the count staying at 1 shows the callback
        // gets no more fixes.
        Thread.sleep(200);
        assertEquals(1, samples.size());
    }

    @Test
    public void requestCarriesTheFixFieldsUnderTheirFusedNames() {
        // Each checked value is distinct, so a field sent to the wrong setter fails its own
        // assertion; for example, 30_000 can only match the fastest interval.
        LocationRequest request = LocationRequestMapper.toLocationRequest(new LocationFix(60_000L, 25f, LocationRequest.PRIORITY_HIGH_ACCURACY, 30_000L, 3_600_000L, 3, 120_000L));
        assertEquals(60_000L, request.getInterval());
        assertEquals(LocationRequest.PRIORITY_HIGH_ACCURACY, request.getPriority());
        assertEquals(25f, request.getSmallestDisplacement(), 0f);
        assertEquals(30_000L, request.getFastestInterval());
        assertEquals(3, request.getNumUpdates());
        assertEquals(120_000L, request.getMaxWaitTime());
        // Without count and last the request keeps its defaults.
        LocationRequest open = LocationRequestMapper.toLocationRequest(new LocationFix(60_000L, 0f, LocationRequest.PRIORITY_HIGH_ACCURACY, 30_000L, Long.MAX_VALUE, null, null));
        assertEquals(Integer.MAX_VALUE, open.getNumUpdates());
    }

    @Test
    public void awaitTaskGivesTheResultOrThrowsTheTaskFailure() throws Exception {
        assertEquals("done", await(Tasks.forResult("done")));
        IllegalStateException failure = new IllegalStateException("refused");
        try {
            // awaitTask throws the task's own exception, and Future.get in await wraps it in an
            // ExecutionException, so the original is found as the cause.
            await(Tasks.forException(failure));
            // Reached only if awaitTask returned normally for a failed task.
            throw new AssertionError("no failure");
        } catch (java.util.concurrent.ExecutionException e) {
            assertSame(failure, e.getCause());
        }
    }

    /** Task listeners run on the main looper, so the await runs on another thread while it idles. */
    private static Object await(Task<?> task) throws Exception {
        // A single worker thread, shut down in finally so that an await which never finishes does
        // not leave a thread running.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Future<Object> result = worker.submit(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> TaskAwaiter.awaitTask(task, 5_000L, continuation)));
            while (!result.isDone()) {
                // Idles the main looper between checks so listeners posted there can complete the
                // await running on the worker.
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return result.get();
        } finally {
            worker.shutdownNow();
        }
    }
}
