/*
 * Checks that TicketQueue lets one ticketed source run at a time in subscription order. It also
 * checks that stop cancels queued tickets without cutting the running one. Finally, a cancelled
 * running ticket holds the line until its cancel-request Completable finishes. The running and
 * most counters record how many work sources run at once.
 */
package com.sysator.f.flow.queue;

import static org.junit.Assert.assertEquals;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subscribers.TestSubscriber;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class TicketQueueTest {
    private final AtomicInteger running = new AtomicInteger();
    private final AtomicInteger most = new AtomicInteger();

    /**
     * Each work call sleeps 30 ms on the subscribing thread while counted as running, so
     * overlapping tickets would raise most above 1.
     */
    private Flowable<Integer> work(int value) {
        return Flowable.fromCallable(() -> {
            most.accumulateAndGet(running.incrementAndGet(), Math::max);
            Thread.sleep(30);
            running.decrementAndGet();
            return value;
        });
    }

    @Test
    public void runsOneSourceAtATimeInOrder() throws Exception {
        TicketQueue queue = new TicketQueue("test");
        // merge subscribes all three at once. The queue makes them run one after another, so the
        // results arrive in order and the peak stays at 1.
        TestSubscriber<Integer> all = Flowable.merge(queue.ticketed(work(1), null), queue.ticketed(work(2), null),
                queue.ticketedSingle(work(3).singleOrError()).toFlowable()).test();
        all.awaitDone(5, TimeUnit.SECONDS).assertResult(1, 2, 3);
        assertEquals(1, most.get());
        // The RxJava 1 runner queues on the same kind of line.
        AsyncRunner runner = new AsyncRunner("runner");
        assertEquals(Integer.valueOf(4), runner.run(rx.Single.just(4)).toBlocking().value());
        assertEquals(Integer.valueOf(5), runner.enqueue(rx.Observable.just(5)).toBlocking().single());
    }

    @Test
    public void stopCancelsQueuedTicketsAndTheLineGoesOn() throws Exception {
        TicketQueue queue = new TicketQueue();
        PublishProcessor<Integer> first = PublishProcessor.create();
        TestSubscriber<Integer> running = queue.ticketed(first, null).test();
        TestSubscriber<Integer> waiting = queue.ticketed(work(2), null).test();
        // The pause gives the first ticket time to start; waiting is still queued behind it.
        Thread.sleep(50);
        waiting.assertNotComplete();
        queue.stop();
        // stop completes the queued ticket with no value instead of running it.
        waiting.awaitDone(5, TimeUnit.SECONDS).assertResult();
        // The running source is not cut; once it completes, a new ticket gets its turn.
        first.onNext(1);
        first.onComplete();
        running.awaitDone(5, TimeUnit.SECONDS).assertResult(1);
        queue.ticketed(work(3), null).test().awaitDone(5, TimeUnit.SECONDS).assertResult(3);
    }

    @Test
    public void cancellingARunningTicketReleasesItAfterItsDependency() throws Exception {
        TicketQueue queue = new TicketQueue();
        CompletableSubject cancelRequest = CompletableSubject.create();
        // This source never emits, so its release depends on cancelRequest.
        TestSubscriber<Integer> running = queue.ticketed(PublishProcessor.<Integer>create(), cancelRequest).test();
        TestSubscriber<Integer> waiting = queue.ticketed(work(2), null).test();
        Thread.sleep(50);
        running.cancel();
        Thread.sleep(50);
        waiting.assertNotComplete();
        // Only completing the cancel request frees the line; the waiting ticket then runs and
        // yields 2.
        cancelRequest.onComplete();
        waiting.awaitDone(5, TimeUnit.SECONDS).assertResult(2);
    }
}
