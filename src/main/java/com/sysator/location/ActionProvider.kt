/*
 * Session source for provider operations; every operation is a suspend function.
 */
package com.sysator.location

import com.sysator.activation.service.SessionSource
import com.sysator.mi9.e.network.http.Config2
import com.sysator.mi9.keys.UserProfile
import com.sysator.mi9.keys.base.RouteDetails

/** Generic action provider interface. */
interface ActionProvider : SessionSource {

    suspend fun delay(millis: Long): Config2

    suspend fun awaitValue(details: RouteDetails): Config2

    suspend fun pollNext(): Config2

    suspend fun peek(): RouteDetails?

    suspend fun cancel(): Any?

    suspend fun complete(): UserProfile

    suspend fun tick()

    suspend fun update(millis: Long)
}
