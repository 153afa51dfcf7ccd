/*
 * Holds a route calculation's current stage and progress value as a serializable restriction
 * check; check() reports a private finished flag that starts false.
 */
package com.sysator.cor3sdk.objects.restrictions

import java.io.Serializable

data class CalculationProgress(val calculationState: CalculationState?, val progress: Int, private val estimatedDelay: Float?,
                               private val estimatedTime: Float?,
                               private val alternativeNumber: Int?) : RestrictionCheck(), Serializable {

    /**
     * Declared in the body, so equals, hashCode, toString and copy ignore it, and a copy() always
     * starts with it false.
     */
    private var finished: Boolean = false

    override fun check(): Boolean {
        return finished
    }

    enum class CalculationState {
        CALCULATING,
        CALCULATING_ALTERNATIVES,
        GENERATING_INSTRUCTIONS
    }
}
