/*
 * Wraps an untyped list as a BaseModel whose equals and hashCode depend only on that list,
 * compared element by element in order. Because items is a var, reassigning it changes both
 * results.
 */
package com.sysator.activation.network

import com.sysator.activation.network.base.BaseModel

class ItemList(
    var items: List<*>
) : BaseModel() {
    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ItemList

        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        return items.hashCode()
    }

    override fun toString(): kotlin.String {
        return super.toString()
    }
}
