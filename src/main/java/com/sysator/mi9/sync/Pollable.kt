/*
 * SessionSource that can also be polled; poll is a suspend function giving an Outcome.
 */
package com.sysator.mi9.sync

import com.sysator.activation.service.SessionSource
import com.sysator.mi9.model.Outcome

interface Pollable : SessionSource {
    suspend fun poll(): Outcome
}
