/*
 * Pairs a text value with a raw byte array; both are final references.
 */
package com.sysator.activation.network;

public final class Payload {
    public final String text;
    public final byte[] data;

    public Payload(String text, byte[] data) {
        this.text = text;
        this.data = data;
    }
}
