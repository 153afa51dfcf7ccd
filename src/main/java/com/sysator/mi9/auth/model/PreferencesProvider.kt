/*
 * Builds an EncryptedPreferences wrapper around a named private SharedPreferences file, using an
 * application Context that setContext must store before any openPreferences call. A Mutex lets only
 * one coroutine build a wrapper at a time.
 */
package com.sysator.mi9.auth.model

import android.content.Context
import com.sysator.mi9.i.model.adapter.PackageXorEncoder
import com.sysator.mi9.storage.EncryptedPreferences
import kotlinx.coroutines.sync.Mutex

object PreferencesProvider {
    private val lock: Mutex = Mutex()
    @Volatile
    private var appContext: Context? = null

    suspend fun openPreferences(name: String): EncryptedPreferences {
        lock.lock()
        try {
            // Throws NullPointerException when setContext has not run, and the finally block still
            // releases the lock.
            val context = appContext!!
            val encryptedKey = PackageXorEncoder.encode(context, name)
            // The preferences file keeps the plain name; the encoded value is handed to the wrapper.
            return EncryptedPreferences.create(
                context.getSharedPreferences(name, Context.MODE_PRIVATE),
                encryptedKey,
                context
            )
        } finally {
            lock.unlock()
        }
    }

    @JvmStatic
    fun setContext(appContext: Context) {
        this.appContext = appContext
    }
}
