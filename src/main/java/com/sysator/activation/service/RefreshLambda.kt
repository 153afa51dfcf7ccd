/*
 * Returns, as a suspend call, the Boolean that BooleanAwaiter.awaitCondition gives for the owner's
 * profile.
 */
package com.sysator.activation.service

/**
 * Suspend block that awaits [StartupManager.profile].
 */
internal class RefreshLambda(private val owner: StartupManager) {
    suspend operator fun invoke(): Boolean {
        return BooleanAwaiter.awaitCondition(owner.profile)
    }
}
