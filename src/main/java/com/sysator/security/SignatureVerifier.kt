/*
 * Verifies a licence: the Base64 SHA256withRSA signature of its text against the licence
 * publisher's public key (X.509, Base64). Without a key, or on any malformed input, nothing
 * verifies.
 */
package com.sysator.security

import android.util.Base64
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

class SignatureVerifier(private val publicKey: String?) {
    fun verify(text: String, signature: String): Boolean {
        if (publicKey.isNullOrEmpty()) return false
        return try {
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            val verifier = Signature.getInstance("SHA256withRSA")
            verifier.initVerify(key)
            verifier.update(text.toByteArray(Charsets.UTF_8))
            verifier.verify(Base64.decode(signature, Base64.DEFAULT))
        } catch (e: Exception) {
            false
        }
    }
}
