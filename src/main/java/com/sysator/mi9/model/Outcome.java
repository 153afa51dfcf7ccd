/*
 * Abstract result base; subclasses call the byte constructor, and its argument is ignored.
 */
package com.sysator.mi9.model;

public abstract class Outcome {

    protected Outcome() {
    }

    public Outcome(byte b) {
        this();
    }
}
