/*
 * Delivers one value to a single Transformer, suspending until transform returns.
 */
package com.sysator.mi9.appresources

import com.sysator.mi9.json.provider.Transformer

internal suspend fun handlerInvocation(h: Transformer, v: Any?) { h.transform(v) }
