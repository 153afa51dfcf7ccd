/*
 * Encodes strings or bytes into strings and decodes strings back into bytes.
 */
package com.sysator.mi9.queue;

public interface TextCodec {
    String encodeString(String text);

    String encodeBytes(byte[] bytes);

    byte[] decodeToBytes(String text);
}
