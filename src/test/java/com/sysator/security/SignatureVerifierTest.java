/*
 * Signs a fixed JSON text with a freshly generated RSA key and checks that SignatureVerifier
 * accepts only that text with that signature. For bad input it returns false rather than throwing.
 */
package com.sysator.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureVerifierTest {

    /** A licence verifies only with the publisher's key over its exact text; without a key nothing does. */
    @Test
    public void onlyTheSignedTextVerifies() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(keys.getPrivate());
        signer.update("{\"files\":[1]}".getBytes("UTF-8"));
        // NO_WRAP keeps the Base64 on one line; the verifier receives the X.509-encoded public key
        // in the same form.
        String signature = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        SignatureVerifier verifier = new SignatureVerifier(Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));

        assertTrue(verifier.verify("{\"files\":[1]}", signature));
        assertFalse(verifier.verify("{\"files\":[2]}", signature));
        // A malformed signature yields false, and a verifier built with a null key rejects
        // everything.
        assertFalse(verifier.verify("{\"files\":[1]}", "not a signature"));
        assertFalse(new SignatureVerifier(null).verify("{\"files\":[1]}", signature));
    }
}
