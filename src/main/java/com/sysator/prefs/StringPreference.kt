/*
 * Wraps one string preference whose reads return defaultValue when the key is unset. Setting the
 * value goes through saveString, which compares against the current read and writes via apply only
 * when the two differ.
 */
package com.sysator.prefs

import android.content.SharedPreferences
import io.reactivex.Observable

class StringPreference(keyChanges: Observable<String>, prefs: SharedPreferences, key: String, private val defaultValue: String) : RxPreference<String>(keyChanges, prefs, key) {

    override fun getValue(): String = readValue()

    override fun setValue(value: String) = saveString(value)

    fun readValue(): String {
        return prefs().getString(key, defaultValue)!!
    }

    fun saveString(value: String) {
        if (readValue() != value) {
            prefs().edit().putString(key, value).apply()
        }
    }
}
