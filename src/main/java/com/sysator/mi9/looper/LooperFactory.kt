/*
 * Supplies a fresh Looper on every call by starting a new HandlerThread, named with a random UUID,
 * and returning that thread's looper.
 */
package com.sysator.mi9.looper

import android.os.HandlerThread
import android.os.Looper
import java.util.UUID

/**
 * This is internally used object to create a Looper instance.
 */
internal object LooperFactory : () -> Looper {
    
    override fun invoke(): Looper {
        return HandlerThread(UUID.randomUUID().toString())
                .apply { start() }
                .looper
    }
    
}
