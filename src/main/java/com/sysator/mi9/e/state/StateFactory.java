/*
 * Companion holder for State; all() passes the four singletons, ordered by value zero through
 * three, to CollectionsKt.listOf.
 */
package com.sysator.mi9.e.state;

import java.util.List;

public final class StateFactory {
    private StateFactory() {
    }

    public StateFactory(byte marker) {
        this();
    }

    public static List all() {
        return kotlin.collections.CollectionsKt.listOf(new State[]{StateZero.INSTANCE, StateOne.INSTANCE, StateTwo.INSTANCE, StateThree.INSTANCE});
    }
}
