/*
 * Holds one snapshot of an alert: its raw message, distance, restriction value and type. Instances
 * come only from create or the no-argument constructor, because the primary constructor is
 * private. As a data class, two snapshots with equal fields compare equal.
 */
package com.sysator.common.services.navigation.state

import java.io.Serializable

/**
 * The immutable alert state.
 */
data class AlertObserverState private constructor(val rawMessage: String?, val distance: Float?, val restriction: Float?, val type: AlertObserverState.AlertType) : Serializable {

    /**
     * The Alert Type.
     */
    enum class AlertType {
        /**
         * The alert has no type
         */
        NONE,

        ZONE_START,

        ZONE_END,

        FIXED
    }

    /**
     * Builds the empty state, with every value null and the type NONE.
     */
    constructor() : this(null, null, null, AlertObserverState.AlertType.NONE) {}

    companion object {
        /**
         * Creates an alert state.
         *
         * @param rawMessage  The raw message received
         * @param distance    The distance to the alert
         * @param restriction The restriction value
         * @param type        The alert type
         * @return The result of the assembly of all parameters
         */
        fun create(rawMessage: String?, distance: Float?, restriction: Float?, type: AlertObserverState.AlertType): AlertObserverState {
            // Passes the arguments through unchanged and unchecked, so nulls and any float values
            // are kept exactly as given.
            return AlertObserverState(rawMessage, distance, restriction, type)
        }
    }
}
