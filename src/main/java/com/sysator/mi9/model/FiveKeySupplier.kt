/*
 * Supplies life(5), the same key fromBytes gives for MinBound.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object FiveKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(5)
    }

}
