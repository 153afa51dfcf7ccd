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
import com.sysator.util.rx.RxUtils;

import e.b.c_2$1;

import java.util.Arrays;

import javax.inject.Inject;

import rx.e_2;
import rx.f_2;
import rx.i_2;
import rx.internal.a.ao;
import rx.internal.a.ax;

@Deprecated
public abstract class ReactiveFragment<View> extends RxPresenter<View> {

    /**
     * Filled by ReactiveFragmentInjector, either through a() or through injectRxScheduler;
     * mainThreadGate and combinedTransformers read it each time their lambda runs.
     */
    @Inject
    protected i_2 scheduler;

    protected final f_2<Void> requestVoid() {
        // Unlike observeFlag, the converted appear stream is passed through RxUtils.mainThread()
        // before being returned.
        return RxInterop.fromFlowable(appearStream())
                .a(RxUtils.mainThread());
    }

    protected final f_2<Boolean> observeFlag() {
        return RxInterop.fromFlowable(visibilityStream());
    }

    private void reportError(Throwable error) {
        taggingService.logException(error, false);
    }

    /**
     * Wraps reportError so the result can be handed to a subscription as its error callback; every
     * throwable it receives goes to the tagging service.
     */
    protected final rx.c.b_2<Throwable> errorConsumer() {
        return error -> reportError(error);
    }

    protected final <E> f_2.c_2<E, E> enabledGate() {
        // The gating stream is the visibility stream with each flag negated; it is passed to the
        // source through b() each time the transformer is applied.
        return observable -> observable
                .b(RxInterop.fromFlowable(visibilityStream())
                           .j(aBoolean -> !aBoolean)
                           .a(ax.a())
                );
    }

    protected final <E> f_2.c_2<E, E> mainThreadGate() {
        return observable -> observable
                .b(rx.g.a_2.c())
                .a(scheduler);
    }

    /**
     * Combines the visibility gate and the scheduler gate into one transformer.
     */
    @Deprecated
    public final <E> f_2.c_2<E, E> combinedTransformers() {
        // Builds the same two chains as enabledGate and mainThreadGate, inline and in that order,
        // and hands the list to RxUtils.combine.
        return RxUtils.combine(Arrays.<f_2.c_2<E, E>>asList(
                observable -> observable
                        .b(RxInterop.fromFlowable(visibilityStream())
                                   .j(aBoolean -> !aBoolean)
                                   .a(ax.a())
                        ),
                observable -> observable
                        .b(rx.g.a_2.c())
                        .a(scheduler)
                )
        );
    }

    /**
     * Emits the view held by each view event.
     */
    protected final f_2<View> viewObservable() {
        // Each call converts this.view again, so callers get a new stream per call.
        return RxInterop.fromObservable(this.view)
                .f(aViewEvent -> aViewEvent.a);
    }

    /**
     * Pairs the materialized notifications of the source with the current view.
     */
    protected final <E> f_2.c_2<E, Delivery<View, E>>
    deliveryTransformer() {
        // Each notification that passes the !notification.b() check opens its own view stream, and
        // every view emitted there is wrapped with that captured notification.
        return hotSource -> hotSource
                .a(ao.a())
                .c(notification -> !notification.b())
                .i(subscriptionNotification -> viewObservable()
                        .a(RxUtils.mainThreadTransformer())
                        .b(1)
                        .b(null)
                        .a(RxUtils.mainThreadTransformer())
                        .f(view -> new Delivery<>(view, subscriptionNotification)));
    }

    /**
     * Pairs the materialized notifications of the source with the latest view.
     * Notifications that arrive while there is no view are dropped.
     */
    protected final <E> f_2.c_2<E, Delivery<View, E>> deliveryTransformerFor() {
        return new ViewEventSource<>(viewObservable());
    }

    public final <T> void bindView(rx.c.e_2<f_2<T>> toLiftView,
                                   final rx.c.c_2<View, T> consumer) {
        // The factory converts the observable; the consumer unwraps each value for the view
        e.b.a_2 observableFactory = () -> RxInterop.toV2(toLiftView.call()).q();
        // The holder is unwrapped here, so the caller's consumer receives value.getValue() rather
        // than the ValueHolder itself.
        io.a.d.b_2<Object, ValueHolder> valueConsumer =
                (boundView, value) -> ((rx.c.c_2) consumer).call(boundView, value.getValue());
        a(new c_2$1(this, observableFactory, valueConsumer));
    }

    /**
     * Extracting consumers from delivery item
     *
     * @param consumer      regular consumer
     * @param errorConsumer error consumer (if same class, consider using consumerOf() )
     * @return Delivery consumer
     */
    public static rx.c.b_2 pairConsumers(final rx.c.c_2 consumer,
                                         final rx.c.c_2 errorConsumer) {
        // OnNext deliveries go to consumer with their value. OnError goes to errorConsumer only
        // when one was given, so a null errorConsumer behaves like consumerOf. Every other kind is
        // dropped.
        return (Object item) -> {
            // Throws ClassCastException if the stream carries anything other than a Delivery.
            Delivery delivery = (Delivery) item;
            if (delivery.notification.a == e_2.a_2.OnNext) {
                consumer.call(delivery.view, delivery.notification.c);
            } else if (errorConsumer != null && delivery.notification.a == e_2.a_2.OnError) {
                errorConsumer.call(delivery.view, delivery.notification.b);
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
        final e_2<T> notification;

        public Delivery(View aView, e_2<T> aNotification) {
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
    public static rx.c.b_2 consumerOf(final rx.c.c_2 consumer) {
        return (Object item) -> {
            Delivery delivery = (Delivery) item;
            if (delivery.notification.a == e_2.a_2.OnNext) {
                consumer.call(delivery.view, delivery.notification.c);
            }
        };
    }

    public final class ViewEventSource<View, T> implements f_2.c_2<T, Delivery<View, T>> {

        private final f_2<View> viewObservable;

        public ViewEventSource(f_2<View> aViewObservable) {
            viewObservable = aViewObservable;
        }

        @Override
        public f_2<Delivery<View, T>> call(f_2<T> source) {
            final f_2<e_2<T>> incomingObservable = source
                    .a(ao.a_2.a)
                    .c(notification -> !notification.b());

            // createDelivery returns null whenever the view is null, and the following check keeps
            // only non-null items, so a notification paired with a missing view never becomes a
            // Delivery.
            return f_2.a(viewObservable, incomingObservable, this::createDelivery)
                    .c(item -> item != null);
        }

        private Delivery<View, T> createDelivery(View view, e_2<T> notification) {
            return view == null ? null : new Delivery<>(view, notification);
        }

    }

}
