/*
 * Lists TierLow, TierMid and TierHigh, in that order, through CollectionsKt.listOf from the static all().
 */
package com.sysator.mi9.model;

import java.util.List;

public final class TierRegistry {

    public TierRegistry(byte b) {
        this();
    }

    private TierRegistry() {
    }

    public static List all() {
        return kotlin.collections.CollectionsKt.listOf(new Tier[]{TierLow.INSTANCE, TierMid.INSTANCE, TierHigh.INSTANCE});
    }
}
