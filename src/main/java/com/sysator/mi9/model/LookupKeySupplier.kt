/*
 * Supplies the key life returns for 32174, on every call.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object LookupKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(32174)
    }

}
