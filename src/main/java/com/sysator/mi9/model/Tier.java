/*
 * Abstract base for the singleton tiers, each of which gives one int through tier(); DEFAULTS
 * holds a TierRegistry instance.
 */
package com.sysator.mi9.model;

public abstract class Tier {

    public static final TierRegistry DEFAULTS = new TierRegistry((byte) 0);

    public Tier(byte b) {
        this();
    }

    public abstract int tier();

    private Tier() {
    }
}
