/*
 * Turns broadcasts that match an IntentFilter into a stream of Intents. For each emitter passed to
 * a, ReceiverOnSubscribe creates a new receiver bound to that emitter, attaches an action that
 * unregisters the receiver from the same context, and then registers the receiver. Each emitter
 * therefore gets its own registration. The overload without a strategy passes BUFFER as
 * backPressureStrategy.
 */
package com.sysator.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.a.h_2;

public final class BroadcastObservables {
    public static io.a.f_2 fromBroadcast(Context context, IntentFilter intentFilter) {
        return fromBroadcast(context, intentFilter, io.a.a_2.BUFFER);
    }

    public static final io.a.f_2<Intent> fromBroadcast(Context context, IntentFilter intentFilter, io.a.a_2 backPressureStrategy) {
        io.a.j.c_2 flowables = io.a.j.c_2.a;
        return io.a.f_2.a((h_2) new ReceiverOnSubscribe(context, intentFilter), backPressureStrategy);
    }

    public static final class ReceiverOnSubscribe<T> implements h_2<T> {
        final Context context;
        final IntentFilter intentFilter;

        static final class UnregisterAction implements io.a.d.a_2 {
            final ReceiverAdapter receiver;
            final ReceiverOnSubscribe<?> subscribe;

            UnregisterAction(ReceiverAdapter receiver, ReceiverOnSubscribe<?> subscribe) {
                this.receiver = receiver;
                this.subscribe = subscribe;
            }

            @Override
            public final void a() {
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
        public final void a(io.a.g_2<T> emitter) {
            ReceiverAdapter receiver = new ReceiverAdapter(emitter);
            UnregisterAction unregisterAction = new UnregisterAction(receiver, this);
            io.a.e.b.b_2.a(unregisterAction, "run is null");
            // The unregister action is attached to the emitter before registerReceiver runs, so
            // the receiver is already tied to its cleanup by the time broadcasts can arrive.
            emitter.a(new io.a.b.a_2(unregisterAction));
            this.context.registerReceiver(receiver, this.intentFilter);
        }

        public static final class ReceiverAdapter extends BroadcastReceiver {
            final io.a.g_2 emitter;

            ReceiverAdapter(io.a.g_2 emitter) {
                this.emitter = emitter;
            }

            @Override
            public final void onReceive(Context context, Intent intent) {
                // An intent is forwarded only when emitter.b() returns false and the intent is
                // non-null; otherwise it is dropped.
                if (!this.emitter.b() && intent != null) {
                    this.emitter.a(intent);
                }
            }
        }
    }
}
