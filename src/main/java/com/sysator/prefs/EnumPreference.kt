/*
 * Stores an enum preference under one key as the constant's name string and reads it back through
 * Enum.valueOf with the given class. The setter writes only when the stored name differs. For
 * example, a stored "OLD" that matches no constant makes valueOf throw, and the default is
 * returned instead.
 */
package com.sysator.prefs

import android.content.SharedPreferences
import io.reactivex.Observable

class EnumPreference<T : Enum<T>>(keyChanges: Observable<String>, prefs: SharedPreferences, key: String, defaultValue: T,
                                   private val enumClass: Class<T>) : RxPreference<T>(keyChanges, prefs, key) {
    private val defaultName: String = defaultValue.toString()

    override fun getValue(): T = readValue()

    override fun setValue(value: T) {
        if (prefs().getString(key, defaultName) != value.name) {
            prefs().edit().putString(key, value.name).apply()
        }
    }

    // Falls back to the default when the stored name is no longer a constant of the enum
    fun readValue(): T {
        try {
            return java.lang.Enum.valueOf(enumClass, prefs().getString(key, defaultName))
        } catch (ex: IllegalArgumentException) {
            return java.lang.Enum.valueOf(enumClass, defaultName)
        }
    }
}
