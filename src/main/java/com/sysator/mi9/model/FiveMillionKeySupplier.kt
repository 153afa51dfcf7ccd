/*
 * Supplies life(5556748), the same key fromBytes gives for TimeoutBound.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object FiveMillionKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(5556748)
    }

}
