/*
 * Models a lane guidance row as lanes, with direction, type, forming and negative-flow data, and
 * dividers that carry an active flag.
 */
package com.sysator.common.services.sources

import com.sysator.cor3sdk.objects.maneuver.LaneInfo
import java.io.Serializable

sealed class LaneSegment : Serializable {
  data class Lane(
      val activeDirections: List<LaneInfo.LaneDirection>,
      val inactiveDirections: List<LaneInfo.LaneDirection>,
      private val type: List<LaneInfo.LaneType>,
      private val formingEnding: List<LaneInfo.LaneForming>,
      val negativeFlow: Boolean
  ) : LaneSegment()

  data class Divider(
      val divider: LaneInfo.LaneDivider,
      val isActive: Boolean
  ) : LaneSegment() {

    /**
     * Builds a new Divider instead of changing this one.
     */
    internal fun withActive(isActive: Boolean) =
        Divider(divider, isActive)
  }
}
