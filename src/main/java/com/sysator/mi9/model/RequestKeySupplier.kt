/*
 * Supplies life(843041), the key that resolve and toStrategy map to MediumWeight.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object RequestKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(843041)
    }

}
