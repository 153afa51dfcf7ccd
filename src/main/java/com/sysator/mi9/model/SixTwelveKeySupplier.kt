/*
 * Supplies life(613642), the same key fromBytes gives for LimitBound.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object SixTwelveKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(613642)
    }

}
