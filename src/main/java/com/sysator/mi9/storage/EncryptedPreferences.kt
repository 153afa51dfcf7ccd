/*
 * Wraps a SharedPreferences so every key and value is encrypted with StringCipher under a scope
 * derived from the namespace and context. Typed getters and setters convert values to strings and
 * route them through getSecureString and putSecureString, and string sets are joined with commas.
 * Reads and writes only find each other when both use the same namespace and context, since the
 * scope and the cipher come from them. Instances are built through create.
 */
package com.sysator.mi9.storage

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.Editor
import com.sysator.mi9.i.model.adapter.PackageXorEncoder
import com.sysator.mi9.bluetooth.StringCipher

/**
 * SharedPreferences implementation that passes all keys and values through StringCipher.
 *
 * Keys and values are individually encrypted before being written to the underlying
 * SharedPreferences. The scoping key is derived from the preferences namespace.
 */
class EncryptedPreferences private constructor(private val delegate: SharedPreferences,
                                               private val namespace: String,
                                               private val context: Context) : SharedPreferences {

    /**
     * Created once, so every edit() call hands back this same editor and its single underlying
     * delegate editor.
     */
    private val editor = EncryptedEditor()
    private val cipher = StringCipher(context.packageName)

    /**
     * The scoping key used to encrypt all keys and values.
     */
    private val scopeKey: String
        get() = PackageXorEncoder.encode(context, namespace)

    /**
     * Reads a value from the underlying SharedPreferences under the encrypted key
     * and decrypts it before returning.
     *
     * @param k the preference key in plain text
     * @param defValue the default value
     * @return the decrypted value, or [defValue] if there is none
     */
    private fun getSecureString(k: String, defValue: String?): String? {
        // Keys are matched by ciphertext, so lookup depends on encrypt giving the same output for
        // the same scope and key.
        val encryptedKey = cipher.encrypt(scopeKey, k)
        val encryptedValue = delegate.getString(encryptedKey, defValue)
        // If decryption yields null, the caller's default is returned.
        return cipher.decrypt(scopeKey, encryptedValue) ?: defValue
    }

    override fun contains(key: String): Boolean =
        delegate.contains(cipher.encrypt(scopeKey, key))

    override fun edit(): Editor = editor

    /**
     * Returns the delegate's map unchanged, so its keys and values are the encrypted strings.
     */
    override fun getAll(): MutableMap<String, *> = delegate.all

    /**
     * toBoolean gives true only for "true" in any letter case; any other decrypted text reads as
     * false.
     */
    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        getSecureString(key, defValue.toString())?.toBoolean() ?: defValue

    override fun getFloat(key: String, defValue: Float): Float =
        getSecureString(key, defValue.toString())?.toFloat() ?: defValue

    override fun getInt(key: String, defValue: Int): Int =
        getSecureString(key, defValue.toString())?.toInt() ?: defValue

    override fun getLong(key: String, defValue: Long): Long =
        getSecureString(key, defValue.toString())?.toLong() ?: defValue

    override fun getString(key: String, defValue: String?): String? = getSecureString(key, defValue)

    /**
     * Rebuilds the set from putStringSet's comma-joined form: {"a","b"} is stored as "a,b" and
     * read back as {"a","b"}. An element that contains a comma returns as several, surrounding
     * spaces are trimmed, and equal results collapse.
     */
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        getSecureString(key, null)?.split(",")?.map(String::trim)?.toMutableSet()

    /**
     * Listeners go to the delegate, so the keys they are told about are the encrypted ones.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.registerOnSharedPreferenceChangeListener(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener)
    }

    /**
     * Provides encrypted write access to the underlying SharedPreferences.
     * All keys and values are encrypted using StringCipher before being stored.
     */
    inner class EncryptedEditor : Editor {

        private var editor = delegate.edit()

        /**
         * Encrypts and stores a string value. If the value is null, the key is removed instead.
         *
         * @param k the preference key in plain text
         * @param v the string value to encrypt and store, or null to remove the key
         * @return this Editor for chaining
         */
        private fun putSecureString(k: String, v: String?): Editor {
            // Reads the computed scope once so the key and the value are encrypted under the same
            // result.
            val scope = scopeKey
            val encryptedKey = cipher.encrypt(scope, k)
            if (v == null) {
                editor.remove(encryptedKey)
            } else {
                editor.putString(encryptedKey, cipher.encrypt(scope, v))
            }
            return this
        }

        override fun apply() {
            editor.apply()
        }

        /**
         * Clears every entry in the delegate, including ones not written through this wrapper.
         */
        override fun clear(): Editor {
            editor.clear()
            return this
        }

        override fun commit(): Boolean = editor.commit()

        override fun putBoolean(key: String, value: Boolean): Editor = putSecureString(key, value.toString())

        override fun putFloat(key: String, value: Float): Editor = putSecureString(key, value.toString())

        override fun putInt(key: String, value: Int): Editor = putSecureString(key, value.toString())

        override fun putLong(key: String, value: Long): Editor = putSecureString(key, value.toString())

        override fun putString(key: String, value: String?): Editor = putSecureString(key, value)

        /**
         * A null set removes the key; otherwise the elements are joined with commas in the set's
         * iteration order.
         */
        override fun putStringSet(key: String, values: MutableSet<String>?): Editor = putSecureString(key, values?.joinToString(","))

        /**
         * Encrypts the key the same way as putSecureString, so this has the same effect as
         * putString(key, null).
         */
        override fun remove(key: String): Editor {
            editor.remove(cipher.encrypt(scopeKey, key))
            return this
        }
    }

    /**
     * The constructor is private, so create is the way to obtain an instance.
     */
    companion object PreferencesFactory {

        /**
         * Creates a new EncryptedPreferences instance backed by the given SharedPreferences.
         *
         * @param delegate the underlying SharedPreferences to store encrypted data in
         * @param namespace the namespace used for the scoping key
         * @param context the context used for the cipher and the scoping key
         * @return a new EncryptedPreferences instance
         */
        fun create(delegate: SharedPreferences, namespace: String, context: Context): EncryptedPreferences {
            return EncryptedPreferences(delegate, namespace, context)
        }

        // Read by SecurePrefsEditor, which works on the same delegate, cipher and scope.
        @JvmStatic fun getDelegate(prefs: EncryptedPreferences): SharedPreferences = prefs.delegate
        @JvmStatic fun getCipher(prefs: EncryptedPreferences): StringCipher = prefs.cipher
        @JvmStatic fun getScope(prefs: EncryptedPreferences): String = prefs.scopeKey
    }
}
