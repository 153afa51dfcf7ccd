/*
 * Bridges location broadcasts into one shared coroutine channel. handleIntent is final, so
 * subclasses cannot change the routing. It filters on the action and DelayUtils, then launches on
 * the scope from callback() to extract, map and send the locations.
 */
package com.sysator.mi9.location

import android.content.Intent
import com.google.android.gms.location.LocationResult
import com.sysator.mi9.bluetooth.ErrorReporter
import com.sysator.mi9.commands.LocationMapper
import com.sysator.mi9.queue.BaseReceiver
import com.sysator.mi9.json.provider.DelayUtils
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Forwards the locations carried by an intent with the action `"active"` to [eventChannel].
 *
 * Errors while reading the intent are passed to [ErrorReporter].
 */
abstract class ActivationReceiver : BaseReceiver() {

    /**
     * The channel lives in the companion, so every receiver instance feeds the same channel, and
     * SUSPEND makes a sender wait rather than drop a list.
     */
    companion object {
        /**
         * Channel that receives the mapped location lists.
         */
        @JvmStatic
        val eventChannel = Channel<Any?>(onBufferOverflow = BufferOverflow.SUSPEND)
    }

    /**
     * Reads the location result from [intent] and sends the non-empty location list to
     * [eventChannel].
     *
     * @param intent the platform Intent whose action drives the routing decision
     */
    final override fun handleIntent(intent: Intent) {
        // Any other action, or isUnavailable returning true, leaves the intent ignored.
        if (intent.getAction() == "active"
            && !DelayUtils.isUnavailable
        ) {
            callback().launch {
                try {
                    if (LocationResult.hasResult(intent)) {
                        val locations = LocationResult.extractResult(intent)!!.locations
                        if (locations.isNotEmpty()) {
                            // Mapping and sending run in a child coroutine, so exceptions there do
                            // not reach the catch below.
                            launch {
                                DelayUtils.tryAwait(eventChannel, LocationMapper.toLocationDataList(locations))
                            }
                        }
                    }
                } catch (capture: Throwable) {
                    ErrorReporter.report(capture)
                }
            }
        }
    }
}
