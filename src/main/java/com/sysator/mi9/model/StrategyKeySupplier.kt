/*
 * Supplies life(564274), the key that resolve and toStrategy map to NoWeight.
 */
package com.sysator.mi9.model

import com.sysator.mi9.json.provider.util.api.core.life

object StrategyKeySupplier : () -> Int {

    override fun invoke(): Int {

        return life(564274)
    }

}
