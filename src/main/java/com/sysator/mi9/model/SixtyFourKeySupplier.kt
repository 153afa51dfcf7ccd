/*
 * Supplies life(64), the key that resolve and toStrategy map to HeavyWeight.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object SixtyFourKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(64)
    }

}
