/*
 * Abstract key root; each subclass reports a long id through getId.
 */
package com.sysator.mi9.keys;

public abstract class Key2 {
    protected Key2() {
    }

    public Key2(byte b) {
        this();
    }

    public abstract long getId();
}
