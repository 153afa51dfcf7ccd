/*
 * Returns RequestKeySupplier's value plus SixtyFourKeySupplier's value; the Int sum wraps on
 * overflow.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object ConcatKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(843041) + life(64)
    }

}
