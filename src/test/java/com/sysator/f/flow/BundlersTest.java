/*
 * Checks that SubjectBundler (RxJava 2 processors) and BehaviorSubjectBundler (RxJava 1 subjects)
 * store a stream's state in a Bundle so the stream can be rebuilt after the bundle is parcelled.
 * Each test puts three streams: one holding a value, one failed and one completed. It sends the
 * bundle through parcelled, then checks that get replays the value, the IOException or the
 * completion, and returns null for a key never put.
 */
package com.sysator.f.flow;

import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import io.reactivex.processors.BehaviorProcessor;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;
import rx.subjects.BehaviorSubject;

@RunWith(RobolectricTestRunner.class)
public class BundlersTest {
    /** Writes the bundle to a parcel and back, as a saved state would be. */
    private static Bundle parcelled(Bundle bundle) {
        // The parcel is taken from the pool and recycled before returning; only the restored
        // bundle outlives it.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // Writing leaves the position at the end of the data, so it is rewound to 0; otherwise
        // readBundle would start past the bundle.
        parcel.setDataPosition(0);
        // The test class's loader lets the bundle unmarshal the app's own classes stored in it.
        Bundle restored = parcel.readBundle(BundlersTest.class.getClassLoader());
        parcel.recycle();
        return restored;
    }

    @Test
    public void processorsSurviveABundle() {
        SubjectBundler<String> bundler = new SubjectBundler<>();
        Bundle bundle = new Bundle();
        bundler.put("value", BehaviorProcessor.createDefault("v"), bundle);
        BehaviorProcessor<String> failed = BehaviorProcessor.create();
        failed.onError(new IOException());
        bundler.put("failed", failed, bundle);
        BehaviorProcessor<String> done = BehaviorProcessor.create();
        done.onComplete();
        bundler.put("done", done, bundle);
        bundle = parcelled(bundle);
        // The restored processor replays v without completing, as a BehaviorProcessor holding a
        // value does.
        bundler.get("value", bundle).test().assertValue("v").assertNotComplete();
        bundler.get("failed", bundle).test().assertError(IOException.class);
        bundler.get("done", bundle).test().assertResult();
        assertNull(bundler.get("missing", bundle));
    }

    @Test
    public void behaviorSubjectsSurviveABundle() {
        BehaviorSubjectBundler<String> bundler = new BehaviorSubjectBundler<>();
        Bundle bundle = new Bundle();
        bundler.put("value", BehaviorSubject.create("v"), bundle);
        BehaviorSubject<String> failed = BehaviorSubject.create();
        failed.onError(new IOException());
        bundler.put("failed", failed, bundle);
        BehaviorSubject<String> done = BehaviorSubject.create();
        done.onCompleted();
        bundler.put("done", done, bundle);
        bundle = parcelled(bundle);
        TestSubscriber<String> value = TestSubscriber.create();
        bundler.get("value", bundle).subscribe(value);
        value.assertValue("v");
        value.assertNotCompleted();
        TestSubscriber<String> error = TestSubscriber.create();
        bundler.get("failed", bundle).subscribe(error);
        error.assertError(IOException.class);
        TestSubscriber<String> completed = TestSubscriber.create();
        bundler.get("done", bundle).subscribe(completed);
        // The completed subject comes back with no replayed value, only the completion.
        completed.assertNoValues();
        completed.assertCompleted();
        assertNull(bundler.get("missing", bundle));
    }
}
