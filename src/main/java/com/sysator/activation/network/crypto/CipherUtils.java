/*
 * Performs one complete javax.crypto Cipher operation on a byte array with the given mode, key and
 * transformation. Checked exceptions such as NoSuchAlgorithmException reach the caller undeclared
 * and unwrapped.
 */
package com.sysator.activation.network.crypto;

import java.security.Key;

import javax.crypto.Cipher;

public final class CipherUtils {
    public static final byte[] transform(int mode, Key key, byte[] input, String transformation) {
        try {
            // A new Cipher is obtained on every call, so calls share no cipher state.
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, key);
            return cipher.doFinal(input);
        } catch (Throwable error) {
            throw rethrow(error);
        }
    }

    // Rethrows the throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
