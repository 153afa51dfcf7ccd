/*
 * Builds the navigation info database and wraps it in the CommandExecutor that DatabaseController
 * reads.
 */
package com.sysator.location

import android.content.Context
import com.melvolor.karta.gps.NavigationInfoDatabase
import com.sysator.mi9.commands.CommandExecutor
import com.sysator.mi9.model.ChannelSource
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

class DatabaseLoader() : ChannelSource {
    /**
     * Volatile, so an executor assigned by open on one thread is visible to handle on another.
     */
    @Volatile
    internal var database: CommandExecutor? = null
    internal val barrier: Channel<Any?> = Channel(onBufferOverflow = BufferOverflow.SUSPEND)

    suspend fun open(context: Context): Boolean {
        val db = NavigationInfoDatabase.buildDatabase(context)
        // When the build returns null, any previously set executor is left untouched.
        return if (db != null) {
            database = CommandExecutor(db)
            true
        } else {
            false
        }
    }

    override fun channel(): Channel<Any?> = barrier
}
