/*
 * Wraps one NamedFlag and defers equality and hashing to it, so holders of equal flags are equal
 * and hash alike.
 */
package com.sysator.mi9.api

class NamedFlagHolder(
    val item: NamedFlag,
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is NamedFlagHolder) {
            return false
        }
        if (item != o.item) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    /**
     * Returns the default identity-based string.
     */
    override fun toString(): String {
        return super.toString()
    }
}
