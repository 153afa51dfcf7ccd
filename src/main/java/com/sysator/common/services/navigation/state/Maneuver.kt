/*
 * Pairs an SDK maneuver instruction with an optional turn number.
 */
package com.sysator.common.services.navigation.state

import java.io.Serializable

data class Maneuver(val instruction: com.sysator.cor3sdk.objects.maneuver.Maneuver, val turnNumber: Int?) : Serializable {

    /**
     * True only for a roundabout whose turn number is known.
     */
    fun hasAnnouncedTurn() = instruction.roundabout && turnNumber != null
}
