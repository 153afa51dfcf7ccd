/*
 * Checks a set of small helpers. AnimUtils computes interpolation and progress values and decides
 * which way a swipe should settle and how long it should take. JsonUtils looks up values along
 * nested key paths. Bundles.BundleBuilder chains typed puts into a Bundle. BroadcastObservables
 * keeps a broadcast receiver registered only while someone is subscribed. Each test builds its own
 * inputs; only the application context is shared.
 */
package com.sysator.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import io.reactivex.subscribers.TestSubscriber;

import kotlin.Pair;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void animMath() {
        // 150 is 200 scaled by 1 − 0.25.
        assertEquals(150, AnimUtils.interpolate(200, 0.25f));
        // (250 − 100) / (300 − 100) = 0.75. At 350 the raw value would be 1.25, but the assertion
        // on the next line expects it clamped to 1.
        assertEquals(0.75f, AnimUtils.progress(100f, 300f, 250f), 1e-6);
        assertEquals(1f, AnimUtils.progress(100f, 300f, 350f), 1e-6);
        // Velocities are multiplied by density so the cases are expressed in density-independent
        // units on any screen.
        float density = context.getResources().getDisplayMetrics().density;
        // Fast swipes follow their direction; the duration is the distance left over the speed
        assertEquals(new Pair<>(true, 18L), AnimUtils.swipeDecision(context, 4f * density, 0.75f));
        // With 0.25 left at +4 the duration is 18, and with 0.5 left at −4 it is 37: twice the
        // remaining fraction at the same speed gives about twice the time. A negative velocity
        // decides false.
        assertEquals(new Pair<>(false, 37L), AnimUtils.swipeDecision(context, -4f * density, 0.5f));
        // 0.5 still counts as fast, so the swipe follows its positive direction even at progress
        // 0.
        assertEquals(new Pair<>(true, 300L), AnimUtils.swipeDecision(context, 0.5f * density, 0f));
        // Slow swipes settle by how far they got
        assertEquals(new Pair<>(false, 300L), AnimUtils.swipeDecision(context, 0.1f * density, 0.5f));
        // At zero or near-zero velocity, progress 0.5 settles false and 0.6 settles true, each
        // with 300 ms.
        assertEquals(new Pair<>(true, 300L), AnimUtils.swipeDecision(context, 0f, 0.6f));
    }

    @Test
    public void jsonNestedPaths() throws Exception {
        JSONObject json = new JSONObject("{\"a\":{\"b\":{\"list\":[1,2]},\"n\":null,\"x\":1}}");
        // optArray follows "a", then "b", then "list", and returns the two-element array.
        assertEquals(2, JsonUtils.optArray(json, "a", "b", "list").length());
        // "x" holds a number, not an object, so the path cannot continue and the result is null
        // rather than an exception.
        assertNull(JsonUtils.optArray(json, "a", "x", "list"));
        assertNull(JsonUtils.getNestedObject(json, "a", "missing", "b"));
        // A JSON null gives a Java null, while the number 1 gives the string "1".
        assertNull(JsonUtils.optString(json.getJSONObject("a"), "n"));
        assertEquals("1", JsonUtils.optString(json.getJSONObject("a"), "x"));
    }

    @Test
    public void bundleBuilderKeepsTypes() {
        // Each put returns the builder, and the bundle field holds the result with each value
        // stored under its own type.
        android.os.Bundle bundle = new Bundles.BundleBuilder().put("id", 3).put("name", "x").put("on", true).bundle;
        assertEquals(3, bundle.getInt("id"));
        assertEquals("x", bundle.getString("name"));
        assertEquals(true, bundle.getBoolean("on"));
    }

    @Test
    public void broadcastReceiverLivesWhileSubscribed() {
        // Subscribing registers a receiver for test.ACTION, so exactly one matching receiver
        // exists.
        TestSubscriber<Intent> intents = BroadcastObservables.observe(context, new IntentFilter("test.ACTION")).test();
        assertEquals(1, testReceivers());
        context.sendBroadcast(new Intent("test.ACTION"));
        // The broadcast is delivered on the main looper, so it must be idled before the value is
        // counted.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        intents.assertValueCount(1);

        // Disposing must unregister the receiver; the second broadcast then adds nothing and the
        // count stays at 1.
        intents.dispose();
        assertEquals(0, testReceivers());
        context.sendBroadcast(new Intent("test.ACTION"));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        intents.assertValueCount(1);
    }

    // receivers for the test's action only: the app registers its own at start, some off the main thread
    private static long testReceivers() {
        // Only receivers whose filter has test.ACTION are counted, so receivers the app registers
        // itself do not affect the numbers.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.intentFilter.hasAction("test.ACTION")).count();
    }
}
