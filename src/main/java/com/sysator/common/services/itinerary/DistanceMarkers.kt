/*
 * Holds a speed camera observer and provides a mapper from an optional distance marker to a
 * nullable marker state.
 */
package com.sysator.common.services.itinerary

import com.sysator.common.base.util.Optional
import com.sysator.common.services.navigation.state.DistanceMarkerState
import com.sysator.cor3sdk.objects.navigation.SpeedCameraObserver
import com.sysator.cor3sdk.objects.navigation.maneuver.DistanceEntry as DistanceMarker

internal class DistanceMarkers(internal val speedCameraObserver: SpeedCameraObserver) {

  internal object DistanceMarkerMapper : (Optional<DistanceMarker>) -> DistanceMarkerState? {
    /**
     * An empty optional yields null. A present marker is wrapped in a new DistanceMarkerState.
     */
    override fun invoke(optional: Optional<DistanceMarker>): DistanceMarkerState? {
      val distance = optional.orNull()
      return distance?.let { DistanceMarkerState(it) }
    }
  }
}
