/*
 * Loops over what the resolver's detector channel yields, casting each initiator to
 * ScanComponentBase and handing it to the resolver's dispatch.
 */
package com.sysator.mi9.sync

import com.sysator.mi9.bluetooth.ScanComponentBase

/** Drives the scan loop: consume initiators, dispatch each. */
internal class ScanLoop(private val r: LocationResolver) {
    suspend fun run() {
        for (initiator in r.detector.channel()) r.dispatch(initiator as ScanComponentBase)
    }
}
