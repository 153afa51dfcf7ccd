/*
 * Returns, as a suspend call, the Boolean that BooleanAwaiter.awaitCondition gives for the owner's
 * storage.
 */
package com.sysator.activation.service

/**
 * Suspend block that awaits [StartupManager.storage].
 */
internal class PageFetchLambda(private val owner: StartupManager) {
    suspend operator fun invoke(): Boolean {
        return BooleanAwaiter.awaitCondition(owner.storage)
    }
}
