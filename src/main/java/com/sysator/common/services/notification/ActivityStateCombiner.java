/*
 * Reduces a pair of booleans to their logical OR, treating the first as app foreground state and
 * the second as service state. DelayedServiceController uses the single shared instance.
 */
package com.sysator.common.services.notification;

import io.reactivex.functions.Function;

import kotlin.Pair;

final class ActivityStateCombiner implements Function {

    public static final ActivityStateCombiner instance;

    @Override
    public final Object apply(Object input) {
        Pair pair = (Pair) input;
        Boolean isForeground = (Boolean) pair.getFirst();
        Boolean isRunning = (Boolean) pair.getSecond();
        // Unboxing throws NullPointerException if either value is null.
        return isForeground || isRunning;
    }

    static {
        ActivityStateCombiner stateCombiner = new ActivityStateCombiner();
        instance = stateCombiner;
    }
}
