/*
 * Each test gates a loader behind a publish processor or subject, so values and errors arrive only
 * when the test pushes them, and counts loader calls in loads. The test pushes one value, then
 * retries or refreshes, then pushes an error. That yields the Loading, Content, Completed,
 * Loading, Error sequence and two loads, showing that a retry re-runs the loader.
 */
package com.sysator.f.flow;

import static org.junit.Assert.assertEquals;

import com.sysator.common.base.Resource;

import io.reactivex.Flowable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.observers.TestSubscriber;
import rx.subjects.PublishSubject;

/**
 * LatestValueFlow (RxJava 2) and ResultPipeline (RxJava 1): Loading, Content, then Completed or Error.
 * Robolectric because RxJava 1's schedulers read Android system properties when Android is on the class path.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadPipelinesTest {
    /**
     * JUnit creates a new test instance per method, so each test starts counting loader calls at
     * zero.
     */
    private final AtomicInteger loads = new AtomicInteger();

    @After
    public void reset() {
        // Undoes the io scheduler hook so that trampoline scheduling does not leak into other
        // tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void latestValueFlowReportsStatesAndRetriesWithTheSameInput() {
        // With io work on the trampoline, each push on gate is delivered before the next line
        // runs, so the assertions need no waiting.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        PublishProcessor<String> gate = PublishProcessor.create();
        LatestValueFlow<Unit, String> flow = LatestValueFlow.Companion.create(() -> {
            loads.incrementAndGet();
            // take(1) ends each load after one value, which is what turns Content a into Completed
            // a.
            return gate.take(1);
        }).build();
        io.reactivex.subscribers.TestSubscriber<Resource<String>> results = flow.getResultSubject().test();
        gate.onNext("a");
        flow.getRetrySubject().onNext(Unit.INSTANCE);
        gate.onError(new IOException());
        // The second load fails before any value, so its Error carries no content, unlike the b
        // case below.
        results.assertValues(Resource.loading(), Resource.content("a"), Resource.completed("a"),
                Resource.loading(), Resource.error());
        assertEquals(2, loads.get());
        // Content already loaded is kept in the error that ends the load.
        LatestValueFlow.Companion.create(() -> Flowable.just("b").concatWith(Flowable.error(new IOException())))
                .build().getResultSubject().test().assertValue(Resource.error("b"));
    }

    @Test
    public void resultPipelineReportsStatesAndRefreshesWithTheSameInput() {
        PublishSubject<String> gate = PublishSubject.create();
        ResultPipeline.Builder<String, String> builder = ResultPipeline.builder(rx.Observable.just("q"), q -> {
            loads.incrementAndGet();
            // The input q is prefixed to each gate value, so pushing 1 yields q1.
            return gate.take(1).map(v -> q + v);
        });
        // The immediate scheduler makes delivery synchronous, as the trampoline does in the test
        // above.
        builder.scheduler = rx.schedulers.Schedulers.immediate();
        ResultPipeline<String, String> pipeline = builder.build();
        TestSubscriber<Resource<String>> results = TestSubscriber.create();
        pipeline.results.subscribe(results);
        TestSubscriber<Boolean> loading = TestSubscriber.create();
        pipeline.loadingState().subscribe(loading);
        gate.onNext("1");
        pipeline.refresh();
        gate.onError(new IOException());
        results.assertValues(Resource.loading(), Resource.content("q1"), Resource.completed("q1"),
                Resource.loading(), Resource.error());
        // loadingState goes true at each load start and false when that load completes or fails,
        // giving four values for the two loads.
        loading.assertValues(true, false, true, false);
        assertEquals(2, loads.get());
    }
}
