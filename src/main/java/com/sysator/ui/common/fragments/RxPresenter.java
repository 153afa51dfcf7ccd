/*
 * A base presenter that exposes its life as reactive streams. visibleSubject gets true on
 * creation, then false and completion on destruction. appearSubject emits each time a view is
 * taken, unless skipNextAppear is set. The scheduling helpers run work on Schedulers.io(), deliver
 * it on the injected uiScheduler, and cut it off at the first false from visibleSubject.
 * StateSaver-managed state is restored in onCreate and saved in onSave.
 */
package com.sysator.ui.common.fragments;

import android.os.Bundle;

import com.evernote.android.state.StateSaver;
import com.sysator.common.services.tagging.TaggingTarget;
import com.sysator.util.logging.Logger;
import com.sysator.util.logging.LoggerFactory;
import com.sysator.f.flow.RxUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

public abstract class RxPresenter<V> extends nucleus5.presenter.RxPresenter<V> {

    private final Logger logger;
    @Inject
    public Scheduler uiScheduler;
    @Inject
    public TaggingTarget taggingService;
    private final BehaviorSubject<Boolean> visibleSubject = BehaviorSubject.createDefault(false);
    private final BehaviorSubject<Unit> appearSubject = BehaviorSubject.create();
    /**
     * Package-private so PresenterFragment can set it during a configuration change; it is
     * consumed and reset by the next onTakeView.
     */
    boolean skipNextAppear;

    {
        logger = LoggerFactory.create("NPresenter " + getClass().getSimpleName()).build();
    }

    // Presenter creation.
    @Override
    public void onCreate(Bundle state) {
        logger.debug(".onCreate");

        super.onCreate(state);
        visibleSubject.onNext(true);

        StateSaver.restoreInstanceState(this, state);
    }

    // Presenter destruction.
    @Override
    public void onDestroy() {
        logger.debug(".onDestroy");

        // appearSubject completes first. Then visibleSubject gets false before completing, all
        // before super.onDestroy(). The false must come before completion, because the cut-off in
        // takeUntilHidden and whileVisibleFlowable waits for the first false.
        appearSubject.onComplete();
        visibleSubject.onNext(false);
        visibleSubject.onComplete();
        super.onDestroy();
    }

    // A view is taken; notifies an appearance unless the next one is to be skipped.
    @Override
    public void onTakeView(V v) {
        logger.debug(".onTakeView");
        super.onTakeView(v);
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
        appearSubject.onNext(Unit.INSTANCE);
    }

    // The view is dropped.
    @Override
    public final void onDropView() {
        logger.debug(".onDropView");
        super.onDropView();
    }

    // Saves the presenter state.
    @Override
    public final void onSave(Bundle outState) {
        super.onSave(outState);

        StateSaver.saveInstanceState(this, outState);
    }

    protected final Observable<Unit> appearStream() {
        return appearSubject;
    }

    /**
     * Emits Boolean.TRUE when the presenter is created
     * and Boolean.FALSE when the presenter is destroyed.
     */
    protected final Observable<Boolean> visibilityStream() {
        return visibleSubject;
    }

    /**
     * Subscribes on the worker scheduler and observes on {@link #uiScheduler}.
     *
     * @param <E> event type
     */
    public final <E> Observable<E> applySchedulers(Observable<E> stream) {
        // Upstream work subscribes on Schedulers.io() and results arrive on uiScheduler, which must
        // already be injected when this is called.
        return stream.subscribeOn(Schedulers.io()).observeOn(uiScheduler);
    }

    /**
     * Applies {@link #applySchedulers(Observable)} and completes the stream once the presenter becomes inactive.
     *
     * @param <E> event type
     */
    protected final <E> Observable<E> takeUntilHidden(Observable<E> stream) {
        return applySchedulers(stream)
                .takeUntil(RxUtils.falseObservableToUnit(visibleSubject).firstOrError().toObservable());
    }

    /**
     * Completes the specified flowable once the presenter becomes inactive.
     *
     * @param <E> event type
     */
    protected final <E> Flowable<E> whileVisibleFlowable(Flowable<E> stream) {
        return stream.takeUntil((Publisher) RxUtils.falseObservableToUnit(visibleSubject).firstOrError().toFlowable());
    }

    /**
     * Subscribes on the worker scheduler, observes on {@link #uiScheduler}
     * and completes the stream once the presenter becomes inactive.
     *
     * @param <E> event type
     */
    protected final <E> Flowable<E> scheduleFlowable(Flowable<E> stream) {
        Flowable<E> scheduledFlowable = stream
                .subscribeOn(Schedulers.io())
                .observeOn(uiScheduler);

        return whileVisibleFlowable(scheduledFlowable);
    }

    /**
     * Subscribes to the stream through the presenter's delivery transformer
     * and passes the view and each item to the consumer.
     */
    protected final <E> void subscribeWithView(Observable<E> stream,
                                               final Function2<? super V, ? super E, Unit> consumer) {
        EventBiConsumer eventBiConsumer = new EventBiConsumer(consumer);
        // The stream goes through the deliverLatestCache transformer, and its items reach EventBiConsumer,
        // which calls consumer with the view first and the item second.
        stream.compose((ObservableTransformer) deliverLatestCache()).subscribe(split(eventBiConsumer, null));
    }

    protected final <E> void subscribeFlowableWithView(final Flowable<E> stream,
                                                       final Function2<? super V, ? super E, Unit> consumer) {
        subscribeWithView(stream.toObservable(), consumer);
    }

    /**
     * Pairs each notification of the stream that passes {@link NotCompletedPredicate}
     * with the first attached view and passes the view and the item to the consumer.
     */
    protected final <E> void subscribeFlowableWithViewOnNext(Flowable<E> stream,
                                                             final Function2<? super V, ? super E, Unit> consumer) {
        ResultBiConsumer resultBiConsumer = new ResultBiConsumer(consumer);
        ViewEventFunction viewEventFunction = new ViewEventFunction(this);
        // Each notification from materialize() that NotCompletedPredicate keeps is turned by
        // ViewEventFunction into a pair of the first non-null value from view() and that notification,
        // then handed to ResultBiConsumer.
        stream.materialize()
                .filter(NotCompletedPredicate.INSTANCE)
                .concatMap(viewEventFunction)
                .subscribe(split(resultBiConsumer, null));
    }
}
