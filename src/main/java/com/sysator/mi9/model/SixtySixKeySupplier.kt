/*
 * Supplies the key life returns for 66125, on every call.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object SixtySixKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(66125)
    }

}
