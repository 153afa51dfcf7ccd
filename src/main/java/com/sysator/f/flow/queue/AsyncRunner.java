/*
 * The RxJava 1 face of a TicketQueue: Singles and Observables given to it run one at a time on the
 * queue's own thread, in the order they are subscribed.
 */
package com.sysator.f.flow.queue;

import com.sysator.f.flow.RxConversions;

import rx.schedulers.Schedulers;

public final class AsyncRunner {

    public final TicketQueue queue;

    public AsyncRunner(String name) {
        this.queue = new TicketQueue(name);
    }

    public <T> rx.Single<T> run(rx.Single<T> single) {
        return RxConversions.fromSingle(queue.ticketedSingle(RxConversions.toRxSingle(single)));
    }

    /** Like run, but the result is delivered off the queue's thread, so that the work after it does not hold up the queue. */
    public <T> rx.Single<T> runAsync(rx.Single<T> single) {
        return run(single).observeOn(Schedulers.computation());
    }

    public <T> rx.Observable<T> enqueue(rx.Observable<T> observable) {
        return RxConversions.fromFlowable(queue.ticketed(RxConversions.toFlowable(observable), null));
    }
}
