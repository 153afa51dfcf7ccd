/*
 * Turns a marker's key into a DeviceState and passes it to collect through runWithResource.
 */
package com.sysator.mi9.sync2

import com.sysator.mi9.json.KeyMarker
import com.sysator.mi9.k.loaders.KeyProvider
import com.sysator.mi9.model.runWithResource
import com.sysator.mi9.state.noop.DeviceState

/**
 * The marker must also be a KeyProvider, or the cast throws ClassCastException.
 */
@Suppress("NOTHING_TO_INLINE") internal suspend inline fun AbstractSessionRunner.load(marker: KeyMarker)
      = DeviceState((marker as KeyProvider).key).runWithResource(block = { collect(it) })
