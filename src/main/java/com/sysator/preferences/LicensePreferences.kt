/*
 * Stored licence preferences: the expansion-file version the stored licence was written for.
 */
package com.sysator.preferences

import android.content.SharedPreferences

class LicensePreferences(private val preferences: SharedPreferences) {
    fun getVersion(): String? = preferences.getString(VERSION, null)

    fun setVersion(version: String) {
        preferences.edit().putString(VERSION, version).apply()
    }

    fun clear() {
        preferences.edit().clear().apply()
    }

    private companion object {
        const val VERSION = "version"
    }
}
