/*
 * Models the routing lifecycle as a sealed, Serializable hierarchy. It has two singleton states
 * (empty and clearing) and three data states that carry the RoutingParameters they belong to. The
 * query properties classify a state by its type only.
 */
package com.sysator.common.services.itinerary

import java.io.Serializable

sealed class RoutingState : Serializable {

    /**
     * Compares against the singleton, so Clearing is not counted as empty.
     */
    fun isEmpty(): Boolean {
        return this == RoutingStateEmpty
    }

    val isCalculating: Boolean
        get() = this is RoutingStateCalculating

    // True once routing ended, with an error or with a result.
    val isFinished: Boolean
        get() = this is RoutingStateError || isSuccess

    val isSuccess: Boolean
        get() = this is RoutingStateSuccess

    object RoutingStateEmpty : RoutingState() {
        override fun toString(): String {
            return "EMPTY"
        }
    }

    object RoutingStateClearing : RoutingState() {
        override fun toString(): String {
            return "CLEARING"
        }
    }

    /**
     * Being a data class, it compares by value: two successes with equal parameters and
     * alternative counts are equal.
     */
    data class RoutingStateSuccess(val routingParameters: RoutingParameters?, val numberOfAlternatives: Int) : RoutingState()

    data class RoutingStateError(val routingParameters: RoutingParameters?, val error: ErrorType?) : RoutingState() {

        enum class ErrorType {
            SAME_POINT,
            GENERIC
        }

    }

    /**
     * The phase tells which step of the calculation the percentage refers to.
     */
    data class RoutingStateCalculating(val routingParameters: RoutingParameters?, val percentage: Float, val phase: CalculatingPhase?) : RoutingState() {

        enum class CalculatingPhase {
            CALCULATING_MAIN_ROUTE,
            CALCULATING_ALTERNATIVES,
            GENERATING_INSTRUCTIONS
        }

    }

}
