/*
 * Stand-in for Nucleus 5 (not served by any registry): one notification of a stream paired with the
 * view it is delivered to.
 */
package nucleus5.presenter.delivery;

import io.reactivex.Notification;
import io.reactivex.functions.BiConsumer;

public final class Delivery<View, T> {
    private final View view;
    private final Notification<T> notification;

    public Delivery(View view, Notification<T> notification) {
        this.view = view;
        this.notification = notification;
    }

    public void split(BiConsumer<View, T> onNext, BiConsumer<View, Throwable> onError) throws Exception {
        if (notification.isOnNext()) {
            onNext.accept(view, notification.getValue());
        } else if (onError != null && notification.isOnError()) {
            onError.accept(view, notification.getError());
        }
    }
}
