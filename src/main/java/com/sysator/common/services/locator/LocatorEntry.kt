/*
 * Serializable value whose toString prints all four fields, including the private isDefault flag.
 */
package com.sysator.common.services.locator

import java.io.Serializable

data class LocatorEntry(
        val name: String?,
        val sku: String?,
        val selected: Boolean,
        private val isDefault: Boolean)
    : Serializable {
    override fun toString(): String {
        return "Locator(name=$name, sku=$sku, selected=$selected, isDefault=$isDefault)"
    }
}
