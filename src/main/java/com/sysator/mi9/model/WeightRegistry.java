/*
 * Lists the Weight singletons in the fixed order NoWeight, MediumWeight, HeavyWeight, LightWeight
 * through CollectionsKt.listOf; all() is static and needs no instance.
 */
package com.sysator.mi9.model;

import java.util.List;

public final class WeightRegistry {

    public WeightRegistry(byte b) {
        this();
    }

    private WeightRegistry() {
    }

    public static List all() {
        return kotlin.collections.CollectionsKt.listOf(new Weight[]{NoWeight.INSTANCE, MediumWeight.INSTANCE, HeavyWeight.INSTANCE, LightWeight.INSTANCE});
    }
}
