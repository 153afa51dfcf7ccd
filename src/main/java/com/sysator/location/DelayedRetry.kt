/*
 * Passes a UserAgentLambda for the owner, with null, to da.b and returns its result.
 */
package com.sysator.location

import kotlinx.coroutines.da

class DelayedRetry(private val owner: ItemSyncer) {
    // Runs the block with a time limit of 2584 ms
    suspend fun resume(): Any? {
        return da.b(2584L, UserAgentLambda(owner, null))
    }
}
