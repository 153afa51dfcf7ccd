/*
 * Turns broadcasts that match an IntentFilter into a stream of Intents. For each emitter passed to
 * subscribe, ReceiverOnSubscribe creates a new receiver bound to that emitter, attaches an action that
 * unregisters the receiver from the same context, and then registers the receiver. Each emitter
 * therefore gets its own registration. The overload without a strategy passes BUFFER as
 * backPressureStrategy.
 */
package com.sysator.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.rxkotlin.Flowables;

public final class BroadcastObservables {
    public static Flowable<Intent> observe(Context context, IntentFilter intentFilter) {
        return fromBroadcast(context, intentFilter, BackpressureStrategy.BUFFER);
    }

    public static final Flowable<Intent> fromBroadcast(Context context, IntentFilter intentFilter, BackpressureStrategy backPressureStrategy) {
        Flowables flowables = Flowables.INSTANCE;
        return Flowable.create(new ReceiverOnSubscribe<Intent>(context, intentFilter), backPressureStrategy);
    }

    public static final class ReceiverOnSubscribe<T> implements FlowableOnSubscribe<T> {
        final Context context;
        final IntentFilter intentFilter;

        static final class UnregisterAction implements Action {
            final ReceiverAdapter receiver;
            final ReceiverOnSubscribe<?> subscribe;

            UnregisterAction(ReceiverAdapter receiver, ReceiverOnSubscribe<?> subscribe) {
                this.receiver = receiver;
                this.subscribe = subscribe;
            }

            @Override
            public final void run() {
                // Unregisters through the context saved in the ReceiverOnSubscribe, which is the
                // same context the receiver was registered on.
                this.subscribe.context.unregisterReceiver(this.receiver);
            }
        }

        public ReceiverOnSubscribe(Context context, IntentFilter intentFilter) {
            this.context = context;
            this.intentFilter = intentFilter;
        }

        @Override
        public final void subscribe(FlowableEmitter<T> emitter) {
            ReceiverAdapter receiver = new ReceiverAdapter(emitter);
            UnregisterAction unregisterAction = new UnregisterAction(receiver, this);
            // The unregister action is attached to the emitter before registerReceiver runs, so
            // the receiver is already tied to its cleanup by the time broadcasts can arrive.
            emitter.setDisposable(Disposables.fromAction(unregisterAction));
            this.context.registerReceiver(receiver, this.intentFilter);
        }

        public static final class ReceiverAdapter extends BroadcastReceiver {
            final FlowableEmitter emitter;

            ReceiverAdapter(FlowableEmitter emitter) {
                this.emitter = emitter;
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                // An intent is forwarded only when emitter.isCancelled() returns false and the intent is
                // non-null; otherwise it is dropped.
                if (!this.emitter.isCancelled() && intent != null) {
                    this.emitter.onNext(intent);
                }
            }
        }
    }
}
