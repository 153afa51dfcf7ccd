/*
 * Records v as the latest value, then notifies each listener in turn.
 */
package com.sysator.mi9.appresources

import com.sysator.mi9.json.provider.Transformer

internal suspend fun handlerBroadcast(bus: EventBus, v: Any?) { bus.value = v; bus.listeners.forEach { h -> bus.notifyOne(v, h as Transformer) } }
