/*
 * Implements SharedPreferences.Editor over an EncryptedPreferences, reaching its delegate store,
 * cipher and scope through static accessors. Each put turns the value into text and encrypts both
 * key and value with the same cipher and scope. It writes them through an editor freshly obtained
 * from the delegate, and that delegate editor is what the method returns.
 */
package com.sysator.mi9.storage;

import android.content.SharedPreferences;

import java.util.Set;

final class SecurePrefsEditor implements SharedPreferences.Editor {
   /**
    * Supplies the delegate preferences, the cipher and the scope for every call; set once in the
    * constructor.
    */
   final EncryptedPreferences prefs;

   public SecurePrefsEditor(EncryptedPreferences prefs) {
      this.prefs = prefs;
   }

   // Both the key and the value are encrypted before they are stored.
   private final SharedPreferences.Editor putEncrypted(String key, String value) {
      return EncryptedPreferences.getDelegate(this.prefs).edit().putString(EncryptedPreferences.getCipher(this.prefs).encrypt(EncryptedPreferences.getScope(this.prefs), key), EncryptedPreferences.getCipher(this.prefs).encrypt(EncryptedPreferences.getScope(this.prefs), value));
   }

   @Override
   public final void apply() {
      EncryptedPreferences.getDelegate(this.prefs).edit().commit();
   }

   @Override
   public final SharedPreferences.Editor clear() {
      return EncryptedPreferences.getDelegate(this.prefs).edit().clear();
   }

   @Override
   public final boolean commit() {
      return EncryptedPreferences.getDelegate(this.prefs).edit().commit();
   }

   @Override
   public final SharedPreferences.Editor putBoolean(String key, boolean value) {
      // Values are stored as their String.valueOf text, so true becomes "true" and 42 becomes "42"
      // before encryption.
      return this.putEncrypted(key, String.valueOf(value));
   }

   @Override
   public final SharedPreferences.Editor putFloat(String key, float value) {
      return this.putEncrypted(key, String.valueOf(value));
   }

   @Override
   public final SharedPreferences.Editor putInt(String key, int value) {
      return this.putEncrypted(key, String.valueOf(value));
   }

   @Override
   public final SharedPreferences.Editor putLong(String key, long value) {
      return this.putEncrypted(key, String.valueOf(value));
   }

   @Override
   public final SharedPreferences.Editor putString(String key, String value) {
      // A null string goes through String.valueOf(Object) and is stored as the four-letter text
      // "null".
      return this.putEncrypted(key, String.valueOf(value));
   }

   // The set is stored as a single comma-joined string.
   @Override
   public final SharedPreferences.Editor putStringSet(String key, Set values) {
      return this.putEncrypted(key, String.join(",", values));
   }

   @Override
   public final SharedPreferences.Editor remove(String key) {
      // Only the key is encrypted; the entry is found only when encrypting it again with the same
      // scope yields the text written by putEncrypted.
      return EncryptedPreferences.getDelegate(this.prefs).edit().remove(EncryptedPreferences.getCipher(this.prefs).encrypt(EncryptedPreferences.getScope(this.prefs), key));
   }
}
