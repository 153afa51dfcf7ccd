/*
 * Exercises the parts of the Firebase Remote Config fetch chain: RemoteConfigFetcher as a Flowable
 * source with ActivateOnFetchFunction run on each item, FetchCompleteListener turning a finished
 * Task into emitter events, and ParseOrDefaultFunction turning a string into a JSONObject or a
 * fallback.
 */
package com.sysator.common.services.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.subscribers.TestSubscriber;

import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigFetchTest {

    @Test
    public void fetchEmitsOnceAndCompletesAndAFailureWithoutCauseStillErrors() {
        FirebaseRemoteConfig remote = FirebaseRemoteConfig.getInstance();
        TestSubscriber<Object> fetch = Flowable.create(new RemoteConfigFetcher<Object>(remote, 3600),
                BackpressureStrategy.LATEST).doOnNext(new ActivateOnFetchFunction<>(remote)).test();
        // Runs the work queued on the main looper, where Task callbacks are delivered, before the
        // subscriber is checked.
        shadowOf(Looper.getMainLooper()).idle();
        fetch.assertValue(Unit.INSTANCE).assertComplete();

        // A cancelled Task carries no exception, yet the listener still signals an error with its
        // own message.
        TestSubscriber<Object> failed = Flowable.create(emitter ->
                new FetchCompleteListener<Void>(emitter).onComplete(Tasks.forCanceled()),
                BackpressureStrategy.LATEST).test();
        failed.assertErrorMessage("Can't fetch Firebase RemoteConfig!!!");
    }

    @Test
    public void emptyOrInvalidJsonGivesTheFallback() throws Exception {
        JSONObject fallback = new JSONObject();
        ParseOrDefaultFunction<String, JSONObject> parse = new ParseOrDefaultFunction<>(fallback);
        assertSame(fallback, parse.apply(""));
        // A JSON array is not an object, so it also gives the same fallback instance.
        assertSame(fallback, parse.apply("[1]"));
        assertEquals(2, ((JSONObject) parse.apply("{\"enabled\":true,\"x\":1}")).length());
    }
}
