/*
 * Stand-in for Nucleus 5 (not served by any registry): a presenter that publishes its view as a
 * stream and delivers items of other streams to the view while one is attached.
 */
package nucleus5.presenter;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;
import nucleus5.presenter.delivery.Delivery;
import nucleus5.view.OptionalView;

public class RxPresenter<View> extends Presenter<View> {
    private final BehaviorSubject<OptionalView<View>> views = BehaviorSubject.create();
    private final CompositeDisposable disposables = new CompositeDisposable();

    public Observable<OptionalView<View>> view() {
        return views;
    }

    public void add(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Keeps the latest item of the source and delivers it to every view attached, again after a
     * view comes back.
     */
    public <T> ObservableTransformer<T, Delivery<View, T>> deliverLatestCache() {
        return source -> Observable.combineLatest(views, source.materialize().filter(n -> !n.isOnComplete()),
                        (view, notification) -> new Object[]{view, notification})
                .filter(pair -> ((OptionalView<?>) pair[0]).view != null)
                .map(pair -> {
                    @SuppressWarnings("unchecked") View v = ((OptionalView<View>) pair[0]).view;
                    @SuppressWarnings("unchecked") Notification<T> n = (Notification<T>) pair[1];
                    return new Delivery<>(v, n);
                });
    }

    /** Delivers the first item of the source to the first view attached. */
    public <T> ObservableTransformer<T, Delivery<View, T>> deliverFirst() {
        return source -> source.<Delivery<View, T>>compose(deliverLatestCache()).take(1);
    }

    public <T> Consumer<Delivery<View, T>> split(final BiConsumer<View, T> onNext, final BiConsumer<View, Throwable> onError) {
        return delivery -> delivery.split(onNext, onError);
    }

    @Override
    public void onTakeView(View view) {
        views.onNext(new OptionalView<>(view));
    }

    @Override
    public void onDropView() {
        views.onNext(new OptionalView<>(null));
    }

    @Override
    public void onDestroy() {
        views.onComplete();
        disposables.dispose();
    }
}
