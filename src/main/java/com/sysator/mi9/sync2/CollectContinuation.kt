/*
 * Emits a device state through the runner session's outcome.
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.state.noop.DeviceState

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun AbstractSessionRunner.collect(st: DeviceState) {
   session.outcome.emit(st)
}
