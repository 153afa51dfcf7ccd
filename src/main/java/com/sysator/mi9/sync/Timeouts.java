/*
 * Entry points that build a new PageCache from the timeout, interval, flag, command handler and
 * function. They return whatever that PageCache's refresh gives for the continuation. No PageCache
 * is shared between calls.
 */
package com.sysator.mi9.sync;

import com.sysator.location.CommandHandler;
import kotlin.jvm.functions.Function1;

public final class Timeouts {
    private Timeouts() {
    }

    // The byte parameter only marks the constructor that may be called from outside.
    public Timeouts(byte b) {
        this();
    }

    /**
     * The shorter overload passes false for the flag.
     */
    public static Object withTimeout(long timeout, long interval, CommandHandler commandHandler, Function1 function, kotlin.coroutines.Continuation continuation) {
        return withTimeout(timeout, interval, false, commandHandler, function, continuation);
    }

    public static Object withTimeout(long timeout, long interval, boolean z, CommandHandler commandHandler, Function1 function, kotlin.coroutines.Continuation continuation) {
        return new PageCache(timeout, interval, z, commandHandler, function).refresh(continuation);
    }
}
