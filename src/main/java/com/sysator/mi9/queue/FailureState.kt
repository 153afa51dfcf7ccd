/*
 * Holds a failure cause with retry and terminal flags.
 */
package com.sysator.mi9.queue

data class FailureState(
    @JvmField val cause: Throwable,
    @JvmField val isRetryable: Boolean,
    @JvmField val isTerminal: Boolean
) {
    /**
     * Returns Object's identity-based text, not the generated field listing.
     */
    override fun toString(): String = super.toString()
}
