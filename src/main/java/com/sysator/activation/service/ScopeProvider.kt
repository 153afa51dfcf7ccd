/*
 * Function object that creates a new Mutex on every call; CrashHandler passes it to lazy to build
 * its mutex.
 */
package com.sysator.activation.service

import kotlinx.coroutines.sync.Mutex

internal object ScopeProvider : () -> Mutex {
    override fun invoke(): Mutex = Mutex()
}
