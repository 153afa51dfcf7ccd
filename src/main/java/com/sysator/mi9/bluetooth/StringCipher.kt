/*
 * Encrypts and decrypts strings with a key derived for each user id. The id is hashed, and the
 * Base64 text of the digest is the password for a PBE key derivation that uses the instance salt
 * and iteration count. The derived bytes are then rewrapped as a key for the configured algorithm.
 * Ciphertext travels as Base64 text with default flags. Null input gives null from both methods.
 * On any failure, encrypt returns "" and decrypt returns null.
 */
package com.sysator.mi9.bluetooth

import android.util.Base64
import com.sysator.mi9.queue.json.provider.util.api.DecoderKeysProviderAlt
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class StringCipher private constructor(
    private val salt: String,
    private val iterations: Int,
    private val cipherTransform: String,
    private val keyAlgorithm: String,
    private val factoryAlgorithm: String,
    private val digestAlgorithm: String,
    randomAlgorithm: String,
    ivBytes: ByteArray
) {

    private val encodeFlags: Int = Base64.DEFAULT

    private val keyLength: Int = 1

    // Looked up on first use, inside encrypt/decrypt, so an algorithm the key provider does not
    // name takes their error path ("" / null) instead of failing construction.
    private val random: SecureRandom by lazy { SecureRandom.getInstance(randomAlgorithm) }

    /**
     * Built once per instance, so the same IV is used for every encrypt and decrypt call.
     */
    private val iv: IvParameterSpec = IvParameterSpec(ivBytes)

    // Algorithms and sizes are looked up from the key provider.
    constructor(salt: String) : this(
        salt = salt,
        iterations = DecoderKeysProviderAlt.getNumericKey(65),
        cipherTransform = DecoderKeysProviderAlt.getKey("address_short_description"),
        keyAlgorithm = DecoderKeysProviderAlt.getKey("alternative_estimated_time"),
        factoryAlgorithm = DecoderKeysProviderAlt.getKey("address_state"),
        digestAlgorithm = DecoderKeysProviderAlt.getKey("after_download"),
        randomAlgorithm = DecoderKeysProviderAlt.getKey("alarm"),
        ivBytes = ByteArray(DecoderKeysProviderAlt.getNumericKey(126))
    )

    fun encrypt(userId: String, plaintext: String?): String? {
        // Null input returns null, which keeps it apart from the "" that a failed encryption
        // returns.
        plaintext ?: return null

        return try {
            // The key is derived fresh on every call without caching, so each call pays the full
            // iteration cost.
            val key = deriveKey(digestToChars(userId))
            val cipher = Cipher.getInstance(cipherTransform)
            cipher.init(Cipher.ENCRYPT_MODE, key, iv, random)
            Base64.encodeToString(
                cipher.doFinal(plaintext.toByteArray(Charsets.UTF_8)),
                encodeFlags
            )
        } catch (e: Exception) {
            ""
        }
    }

    fun decrypt(userId: String, ciphertext: String?): String? {
        ciphertext ?: return null

        return try {
            // Input that is not valid Base64 throws here and ends up as null through the catch.
            val data = Base64.decode(ciphertext, encodeFlags)
            val key = deriveKey(digestToChars(userId))
            val cipher = Cipher.getInstance(cipherTransform)
            cipher.init(Cipher.DECRYPT_MODE, key, iv, random)
            String(cipher.doFinal(data), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    private fun digestToChars(userId: String): CharArray {
        val digest = MessageDigest.getInstance(digestAlgorithm).run {
            update(userId.toByteArray(Charsets.UTF_8))
            digest()
        }
        // Only NO_PADDING is set and NO_WRAP is not, so the encoder's trailing newline becomes
        // part of the password. Changing these flags changes every derived key and makes earlier
        // ciphertext unreadable.
        return Base64.encodeToString(digest, Base64.NO_PADDING).toCharArray()
    }

    private fun deriveKey(userId: CharArray): SecretKey {
        val secret = SecretKeyFactory.getInstance(factoryAlgorithm).generateSecret(
            PBEKeySpec(
                userId,
                salt.toByteArray(Charsets.UTF_8),
                keyLength,
                iterations
            )
        )
        // The factory's raw encoded bytes are rewrapped under keyAlgorithm, so the cipher receives
        // a key labelled with that algorithm and not with the factory's own.
        return SecretKeySpec(secret.encoded, keyAlgorithm)
    }
}
