/*
 * Worker thread that routes cor3 response strings to handlers registered under an invoke id. It
 * pops strings from incoming oldest first, parses each into a JsonParser2 and looks up its handler
 * in callbacks. On a final response it drops that handler and returns the id to freeIds for nextId
 * to hand out again. Each of incoming, callbacks and freeIds is guarded by synchronizing on
 * itself.
 */
package com.sysator.cor3sdk.mux;

import android.os.ConditionVariable;
import android.util.SparseArray;

import com.sysator.cor3sdk.format.JsonParser2;
import com.sysator.util.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

final public class Multiplexer extends Thread {
    public static final Companion Companion = new Companion();
    final ArrayList<String> incoming = new ArrayList<>();
    final ConditionVariable wakeup = new ConditionVariable();
    private final HashSet<Integer> freeIds = new HashSet<>();
    final SparseArray<ResponseHandler> callbacks = new SparseArray<>();
    private final AtomicBoolean running = new AtomicBoolean(false);
    private int lastId;

    public Multiplexer() {
        setName(Multiplexer.class.getName());
    }

    @Override
    public void run() {
        LoggerFactory.debug("Cor3MUX_ST", "started with priority set to %d", getPriority());
        running.set(true);
        while (running.get() && !Thread.interrupted()) {
            final String data;
            synchronized (incoming) {
                data = incoming.size() > 0 ? incoming.remove(0) : null;
            }
            // With the queue empty the thread sleeps until wakeup is opened. Closing it right
            // afterwards makes the next empty check block again instead of spinning.
            if (data == null) {
                wakeup.block();
                wakeup.close();
                continue;
            }

            LoggerFactory.debug("Cor3MSG_RX", data);
            final JsonParser2 result = new JsonParser2(data);
            final Integer invokeId = result.value;
            // nextId never issues id 0, so such messages are logged but not dispatched.
            if (invokeId != 0) {
                final boolean isFinal = result.isTyped();
                final ResponseHandler callback;

                synchronized (callbacks) {
                    callback = callbacks.get(invokeId);
                }

                // An unknown id throws out of run, which ends this thread.
                if (callback == null) {
                    throw new RuntimeException("Invalid invoke id received: " + data);
                }

                callback.handle(result);

                // a final response releases its invoke id for reuse
                if (isFinal) {
                    synchronized (callbacks) {
                        callbacks.remove(invokeId);
                    }
                    if (invokeId != null && invokeId != 0) {
                        synchronized (freeIds) {
                            freeIds.add(invokeId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Freed ids are reused before new ones: after issuing 1, 2 and 3 and freeing 2, the next calls
     * return 2 and then 4. Because lastId starts at 0, the first id is 1.
     */
    public int nextId() {
        synchronized (freeIds) {
            if (freeIds.isEmpty()) {
                lastId++;
                return lastId;
            }
            final Iterator<Integer> iterator = freeIds.iterator();
            final int newId = iterator.next();
            iterator.remove();
            return newId;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
