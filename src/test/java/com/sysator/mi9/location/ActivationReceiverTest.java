/*
 * Checks that ActivationReceiver, given a broadcast with the right action and a LocationResult
 * extra, sends the fixes as a list of LocationSample to its static event channel. A broadcast with
 * any other action sends nothing. next() takes one item from that channel within a time limit and
 * gives null if the limit passes.
 */
package com.sysator.mi9.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.location.Location;
import com.google.android.gms.location.LocationResult;
import com.sysator.mi9.keys.LocationSample;
import java.util.Collections;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivationReceiverTest {
    private Object next(long millis) throws InterruptedException {
        // withTimeoutOrNull turns an empty channel into null after millis, instead of leaving the
        // test blocked on receive.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                TimeoutKt.withTimeoutOrNull(millis, (s, c) -> ActivationReceiver.getEventChannel().receive(c), cont));
    }

    @Test
    public void locationBroadcastReachesTheEventChannelAsSamples() throws Exception {
        Location fix = new Location("fused");
        fix.setLatitude(59.33);
        fix.setLongitude(18.06);
        fix.setTime(1_700_000_000_000L);
        Intent intent = new Intent("active").putExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT",
                LocationResult.create(Collections.singletonList(fix)));
        // An anonymous subclass makes the receiver directly; the test calls onReceive itself
        // rather than sending a broadcast.
        ActivationReceiver receiver = new ActivationReceiver() {};

        // Another action is ignored.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("other").putExtras(intent));
        // A short wait is enough here because a timeout is the expected result, while the accepted
        // case below waits up to 5 seconds.
        assertNull(next(300));

        receiver.onReceive(RuntimeEnvironment.getApplication(), intent);
        List<?> samples = (List<?>) next(5000);
        assertEquals(1, samples.size());
        LocationSample sample = (LocationSample) samples.get(0);
        assertEquals(59.33, sample.latitude, 1e-9);
        assertEquals(18.06, sample.longitude, 1e-9);
    }
}
