/*
 * Registers a listener and replays the bus's current non-null value to it.
 */
package com.sysator.mi9.appresources

import com.sysator.mi9.json.provider.Transformer

internal suspend fun handlerRegistration(bus: EventBus, h: Transformer) { bus.listeners.add(h); bus.value?.let { v -> bus.notifyOne(v, h) } }
