/*
 * Returns, as a suspend call, the Boolean that BooleanAwaiter.awaitCondition gives for the owner's
 * session.
 */
package com.sysator.activation.service

/**
 * Suspend block that awaits [StartupManager.session].
 */
internal class CollectionLambda(private val owner: StartupManager) {
    suspend operator fun invoke(): Boolean {
        return BooleanAwaiter.awaitCondition(owner.session)
    }
}
