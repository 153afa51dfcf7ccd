/*
 * Time passed since a millisecond timestamp, for the age checks of ExpiryChecker, StateResolver,
 * KeyUtils and DelayedFetchCoroutine.
 */
package com.sysator.mi9.bluetooth

object TimeUtils {
    @JvmStatic
    fun elapsedSince(timestamp: Long): Long = System.currentTimeMillis() - timestamp
}
