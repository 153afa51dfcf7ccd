/*
 * A base presenter that exposes its life as reactive streams. visibleSubject gets true on
 * creation, then false and completion on destruction. appearSubject emits each time a view is
 * taken, unless skipNextAppear is set. The scheduling helpers run work on io.a.k.a_2.b(), deliver
 * it on the injected uiScheduler, and cut it off at the first false from visibleSubject.
 * StateSaver-managed state is restored in a(Bundle) and saved in b(Bundle).
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.util.logging.Logger;
import com.sysator.utils.logging.LoggerBuilder;
import com.sysator.f.flow.RxUtils;

import io.a.w;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public abstract class RxPresenter<V> extends e.b.c_2<V> {

    private final Logger logger;
    @Inject
    public w uiScheduler;
    @Inject
    public TaggingTarget taggingService;
    private final io.a.l.a_2<Boolean> visibleSubject = io.a.l.a_2.a(false);
    private final io.a.l.a_2<kotlin.t> appearSubject = io.a.l.a_2.a();
    /**
     * Package-private so PresenterFragment can set it during a configuration change; it is
     * consumed and reset by the next a(V).
     */
    boolean skipNextAppear;

    {
        logger = LoggerBuilder.forTag("NPresenter " + getClass().getSimpleName()).build();
    }

    // Presenter creation.
    @Override
    public void a(Bundle state) {
        logger.debug(".onCreate");

        super.a(state);
        visibleSubject.onNext(true);

        StateSaver.restoreInstanceState(this, state);
    }

    // Presenter destruction.
    @Override
    public void b() {
        logger.debug(".onDestroy");

        // appearSubject completes first. Then visibleSubject gets false before completing, all
        // before super.b(). The false must come before completion, because the cut-off in
        // takeUntilHidden and whileVisibleFlowable waits for the first false.
        appearSubject.onComplete();
        visibleSubject.onNext(false);
        visibleSubject.onComplete();
        super.b();
    }

    // A view is taken; notifies an appearance unless the next one is to be skipped.
    @Override
    public void a(V v) {
        logger.debug(".onTakeView");
        super.a(v);
        // The skip applies to exactly one take: the first view taken after a configuration change
        // produces no appear event, and the flag is cleared so the following take does produce
        // one.
        if (skipNextAppear) {
            skipNextAppear = false;
        } else {
            notifyAppear();
        }
    }

    public void notifyAppear() {
        logger.debug(".onAppear");
        appearSubject.onNext(kotlin.t.a);
    }

    // The view is dropped.
    @Override
    public final void d() {
        logger.debug(".onDropView");
        super.d();
    }

    // Saves the presenter state.
    @Override
    public final void b(Bundle outState) {
        super.b(outState);

        StateSaver.saveInstanceState(this, outState);
    }

    protected final io.a.o<kotlin.t> appearStream() {
        return appearSubject;
    }

    /**
     * Emits Boolean.TRUE when the presenter is created
     * and Boolean.FALSE when the presenter is destroyed.
     */
    protected final io.a.o<Boolean> visibilityStream() {
        return visibleSubject;
    }

    /**
     * Subscribes on the worker scheduler and observes on {@link #uiScheduler}.
     *
     * @param <E> event type
     */
    public final <E> io.a.o<E> applySchedulers(io.a.o<E> stream) {
        // Upstream work subscribes on io.a.k.a_2.b() and results arrive on uiScheduler, which must
        // already be injected when this is called.
        return stream.subscribeOn(io.a.k.a_2.b()).observeOn(uiScheduler);
    }

    /**
     * Applies {@link #applySchedulers(io.a.o)} and completes the stream once the presenter becomes inactive.
     *
     * @param <E> event type
     */
    protected final <E> io.a.o<E> takeUntilHidden(io.a.o<E> stream) {
        return applySchedulers(stream)
                .takeUntil(RxUtils.falseObservableToUnit(visibleSubject).firstOrError().f());
    }

    /**
     * Completes the specified flowable once the presenter becomes inactive.
     *
     * @param <E> event type
     */
    protected final <E> io.a.f_2<E> whileVisibleFlowable(io.a.f_2<E> stream) {
        return stream.d((Publisher) RxUtils.falseObservableToUnit(visibleSubject).firstOrError().e());
    }

    /**
     * Subscribes on the worker scheduler, observes on {@link #uiScheduler}
     * and completes the stream once the presenter becomes inactive.
     *
     * @param <E> event type
     */
    protected final <E> io.a.f_2<E> scheduleFlowable(io.a.f_2<E> stream) {
        io.a.f_2<E> scheduledFlowable = stream
                .b(io.a.k.a_2.b())
                .a(uiScheduler);

        return whileVisibleFlowable(scheduledFlowable);
    }

    /**
     * Subscribes to the stream through the presenter's delivery transformer
     * and passes the view and each item to the consumer.
     */
    protected final <E> void subscribeWithView(io.a.o<E> stream,
                                               final kotlin.jvm.a.m<? super V, ? super E, kotlin.t> consumer) {
        EventBiConsumer eventBiConsumer = new EventBiConsumer(consumer);
        // The stream goes through the transformer from y(), and its items reach EventBiConsumer,
        // which calls consumer with the view first and the item second.
        stream.compose((io.a.u) y()).subscribe(a(eventBiConsumer, null));
    }

    protected final <E> void subscribeFlowableWithView(final io.a.f_2<E> stream,
                                                       final kotlin.jvm.a.m<? super V, ? super E, kotlin.t> consumer) {
        subscribeWithView(stream.q(), consumer);
    }

    /**
     * Pairs each notification of the stream that passes {@link NotCompletedPredicate}
     * with the first attached view and passes the view and the item to the consumer.
     */
    protected final <E> void subscribeFlowableWithViewOnNext(io.a.f_2<E> stream,
                                                             final kotlin.jvm.a.m<? super V, ? super E, kotlin.t> consumer) {
        ResultBiConsumer resultBiConsumer = new ResultBiConsumer(consumer);
        ViewEventFunction viewEventFunction = new ViewEventFunction(this);
        // Each notification from j() that NotCompletedPredicate keeps is turned by
        // ViewEventFunction into a pair of the first non-null value from v and that notification,
        // then handed to ResultBiConsumer.
        stream.j()
                .a(NotCompletedPredicate.INSTANCE)
                .h(viewEventFunction)
                .d(a(resultBiConsumer, null));
    }
}
