/*
 * Returns the value kept under a numeric id (life, which decodes nothing) as Any?, so callers
 * must cast it.
 */
package com.sysator.activation.network.crypto

import com.sysator.mi9.json.provider.util.api.core.life

internal object NumericKeyProvider : () -> Any? {
    override fun invoke(): Any? = life(7237)
}
