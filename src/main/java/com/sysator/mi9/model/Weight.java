/*
 * Abstract base for the singleton weights, each of which gives one int through weight(); DEFAULTS
 * holds a WeightRegistry instance.
 */
package com.sysator.mi9.model;

public abstract class Weight {

    public static final WeightRegistry DEFAULTS = new WeightRegistry((byte) 0);

    public Weight(byte b) {
        this();
    }

    public abstract int weight();

    private Weight() {
    }
}
