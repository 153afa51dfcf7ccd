/*
 * Operations for a sync session on top of SessionSource: creating a session for a LocationFix over
 * a from-to range, loading a count of items, running a function, and starting and stopping.
 */
package com.sysator.mi9.sync

import com.sysator.activation.service.SessionSource
import com.sysator.mi9.keys.LocationSample
import com.sysator.mi9.model.LocationFix
import kotlinx.coroutines.flow.Flow

interface SyncController : SessionSource {
    fun createSession(locationFix: LocationFix, from: Long, to: Long): Flow<Any?>

    suspend fun loadItems(count: Int): List<LocationSample>

    suspend fun runWith(function: (List<LocationSample>) -> List<LocationSample>)

    suspend fun start()

    suspend fun stop()
}
