/*
 * Supplies life(1), the same key fromBytes gives for RetryBound.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object OneKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(1)
    }

}
