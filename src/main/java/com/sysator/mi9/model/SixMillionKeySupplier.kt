/*
 * Supplies life(6173151), the same key fromBytes gives for MaxBound.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object SixMillionKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(6173151)
    }

}
