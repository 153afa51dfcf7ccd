/*
 * Turns an optional session source into a boolean result.
 */
package com.sysator.activation.service

object BooleanAwaiter {

    /**
     * Returns the result of [isPossible], or true when there is no source.
     */
    @JvmStatic
    suspend fun awaitCondition(isPossible: SessionSource?): Boolean {
        // A null source gives true without suspending.
        return isPossible?.fetch() ?: true
    }
}
