/*
 * Adapts presenter streams between two reactive libraries and shapes them for delivery to a view.
 * A source is materialized into notifications and paired with the current view into Delivery
 * objects. pairConsumers or consumerOf then unpack those, routing OnNext values and, optionally,
 * OnError throwables to callbacks that take the view. Other transformers gate a stream on the
 * visibility stream or move it onto the injected scheduler. The scheduler field must be filled by
 * ReactiveFragmentInjector before a transformer that reads it is applied.
 */
package com.sysator.ui.common.fragments;

import com.sysator.common.base.value.ValueHolder;
import com.sysator.util.rx.RxInterop;
import com.sysator.f.flow.RxUtils;

import java.util.Arrays;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.Scheduler;

@Deprecated
public abstract class ReactiveFragment<View> extends RxPresenter<View> {

    /**
     * Filled by ReactiveFragmentInjector, either through injectMembers() or through injectRxScheduler;
     * mainThreadGate and combinedTransformers read it each time their lambda runs.
     */
    @Inject
    protected Scheduler scheduler;

    protected final Observable<Void> requestVoid() {
        // Unlike observeFlag, the converted appear stream is delivered on the main thread. Each
        // appearance becomes a null Void item.
        return RxInterop.fromFlowable(appearStream()).map(unit -> (Void) null)
                .compose(RxUtils.mainThreadTransformer());
    }

    protected final Observable<Boolean> observeFlag() {
        return RxInterop.fromFlowable(visibilityStream());
    }

    private void reportError(Throwable error) {
        taggingService.recordException(error, false);
    }

    /**
     * Wraps reportError so the result can be handed to a subscription as its error callback; every
     * throwable it receives goes to the tagging service.
     */
    protected final rx.functions.Action1<Throwable> errorConsumer() {
        return error -> reportError(error);
    }

    protected final <E> Observable.Transformer<E, E> enabledGate() {
        // The gating stream is the visibility stream with each flag negated, keeping only the
        // true (hidden) ones; the source is taken until it emits, each time the transformer is applied.
        return observable -> observable
                .takeUntil(RxInterop.fromFlowable(visibilityStream())
                           .map(aBoolean -> !aBoolean)
                           .filter(hidden -> hidden)
                );
    }

    protected final <E> Observable.Transformer<E, E> mainThreadGate() {
        return observable -> observable
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(scheduler);
    }

    /**
     * Combines the visibility gate and the scheduler gate into one transformer.
     */
    @Deprecated
    public final <E> Observable.Transformer<E, E> combinedTransformers() {
        // Builds the same two chains as enabledGate and mainThreadGate, inline and in that order,
        // and hands the list to RxUtils.combine.
        return RxUtils.combine(Arrays.<Observable.Transformer<E, E>>asList(
                observable -> observable
                        .takeUntil(RxInterop.fromFlowable(visibilityStream())
                                   .map(aBoolean -> !aBoolean)
                                   .filter(hidden -> hidden)
                        ),
                observable -> observable
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(scheduler)
                )
        );
    }

    /**
     * Emits the view held by each view event.
     */
    protected final Observable<View> viewObservable() {
        // Each call converts view() again, so callers get a new stream per call.
        return RxInterop.fromFlowable(view())
                .map(aViewEvent -> aViewEvent.view);
    }

    /**
     * Pairs the materialized notifications of the source with the current view.
     */
    protected final <E> Observable.Transformer<E, Delivery<View, E>>
    deliveryTransformer() {
        // Each notification that is not a completion opens its own view stream, and the first
        // non-null view emitted there is wrapped with that captured notification.
        return hotSource -> hotSource
                .materialize()
                .filter(notification -> !notification.isOnCompleted())
                .concatMap(subscriptionNotification -> viewObservable()
                        .compose(RxUtils.<View>mainThreadTransformer())
                        .filter(view -> view != null)
                        .take(1)
                        .map(view -> new Delivery<>(view, subscriptionNotification)));
    }

    /**
     * Pairs the materialized notifications of the source with the latest view.
     * Notifications that arrive while there is no view are dropped.
     */
    protected final <E> Observable.Transformer<E, Delivery<View, E>> deliveryTransformerFor() {
        return new ViewEventSource<>(viewObservable());
    }

    public final <T> void bindView(rx.functions.Func0<Observable<T>> toLiftView,
                                   final rx.functions.Action2<View, T> consumer) {
        // The observable is converted; the consumer unwraps each value for the view
        io.reactivex.Observable<ValueHolder<T>> observable = RxInterop.toV2(toLiftView.call());
        // The holder is unwrapped here, so the caller's consumer receives value.getValue() rather
        // than the ValueHolder itself.
        io.reactivex.functions.BiConsumer<View, ValueHolder<T>> valueConsumer =
                (boundView, value) -> consumer.call(boundView, value.getValue());
        // The first value is delivered to the first view attached.
        add(observable.compose(this.<ValueHolder<T>>deliverFirst()).subscribe(split(valueConsumer, null)));
    }

    /**
     * Extracting consumers from delivery item
     *
     * @param consumer      regular consumer
     * @param errorConsumer error consumer (if same class, consider using consumerOf() )
     * @return Delivery consumer
     */
    public static rx.functions.Action1 pairConsumers(final rx.functions.Action2 consumer,
                                         final rx.functions.Action2 errorConsumer) {
        // OnNext deliveries go to consumer with their value. OnError goes to errorConsumer only
        // when one was given, so a null errorConsumer behaves like consumerOf. Every other kind is
        // dropped.
        return (Object item) -> {
            // Throws ClassCastException if the stream carries anything other than a Delivery.
            Delivery delivery = (Delivery) item;
            if (delivery.notification.getKind() == Notification.Kind.OnNext) {
                consumer.call(delivery.view, delivery.notification.getValue());
            } else if (errorConsumer != null && delivery.notification.getKind() == Notification.Kind.OnError) {
                errorConsumer.call(delivery.view, delivery.notification.getThrowable());
            }
        };
    }

    /**
     * Immutable pair of a view and a notification delivered to it.
     *
     * @param <View> view class
     * @param <T>    notification value class
     */
    @Deprecated
    public static final class Delivery<View, T> {

        final View view;
        final Notification<T> notification;

        public Delivery(View aView, Notification<T> aNotification) {
            view = aView;
            notification = aNotification;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Delivery delivery = (Delivery) o;

            if (view != null ? !view.equals(delivery.view) : delivery.view != null) return false;
            return notification != null ? notification.equals(delivery.notification) : delivery.notification == null;
        }

        @Override
        public final int hashCode() {
            int result = view != null ? view.hashCode() : 0;
            // Combines the two hashes with multiplier 31, for example view hash 2 and notification
            // hash 5 give 31*2+5 = 67; two null fields give 0.
            result = 31 * result + (notification != null ? notification.hashCode() : 0);
            return result;
        }

        @Override
        public final String toString() {
            return "Delivery{" +
                    "view=" + view +
                    ", notification=" + notification +
                    '}';
        }
    }

    /**
     * Extracting consumer from delivery item, ignoring errors
     *
     * @param consumer delivery consumer
     * @return Delivery consumer
     */
    public static rx.functions.Action1 consumerOf(final rx.functions.Action2 consumer) {
        return (Object item) -> {
            Delivery delivery = (Delivery) item;
            if (delivery.notification.getKind() == Notification.Kind.OnNext) {
                consumer.call(delivery.view, delivery.notification.getValue());
            }
        };
    }

    public final class ViewEventSource<View, T> implements Observable.Transformer<T, Delivery<View, T>> {

        private final Observable<View> viewObservable;

        public ViewEventSource(Observable<View> aViewObservable) {
            viewObservable = aViewObservable;
        }

        @Override
        public Observable<Delivery<View, T>> call(Observable<T> source) {
            final Observable<Notification<T>> incomingObservable = source
                    .materialize()
                    .filter(notification -> !notification.isOnCompleted());

            // createDelivery returns null whenever the view is null, and the following check keeps
            // only non-null items, so a notification paired with a missing view never becomes a
            // Delivery.
            return Observable.combineLatest(viewObservable, incomingObservable, this::createDelivery)
                    .filter(item -> item != null);
        }

        private Delivery<View, T> createDelivery(View view, Notification<T> notification) {
            return view == null ? null : new Delivery<>(view, notification);
        }

    }

}
