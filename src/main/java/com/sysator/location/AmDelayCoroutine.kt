/*
 * A callable wrapper that runs the session handler's check each time it is invoked.
 */
package com.sysator.location

import com.sysator.activation.service.SessionHandler

class AmDelayCoroutine(private val owner: SessionHandler) {
    suspend operator fun invoke() {
        owner.check()
    }
}
