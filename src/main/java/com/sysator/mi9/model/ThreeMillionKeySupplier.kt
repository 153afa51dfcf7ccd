/*
 * Supplies life(3240258), the same key fromBytes gives for StepBound.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object ThreeMillionKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(3240258)
    }

}
