/*
 * SessionSource that can also be polled with a continuation.
 */
package com.sysator.mi9.sync;

import com.sysator.activation.service.SessionSource;

public interface Pollable extends SessionSource {
    Object poll(kotlin.coroutines.d_2 continuation);
}
