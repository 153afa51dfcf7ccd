/*
 * Session source that also processes commands; handle is a suspend function.
 */
package com.sysator.location

import com.sysator.activation.service.SessionSource

/** Handles commands. */
interface CommandHandler : SessionSource {

    suspend fun handle(action: CommandBase)
}
