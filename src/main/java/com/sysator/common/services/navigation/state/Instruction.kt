/*
 * Describes one following guidance step: its SDK instruction, distance from the previous step,
 * turn number and street name.
 */
package com.sysator.common.services.navigation.state

import java.io.Serializable

data class Instruction(val id: String?, val instruction: com.sysator.cor3sdk.objects.maneuver.Maneuver?,
                       val distanceToPreviousInstruction: Float, val turnNumber: Int?, val streetName: String?) : Serializable
