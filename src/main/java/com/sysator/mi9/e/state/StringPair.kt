/*
 * Pairs two strings with value-based equality and a hash built from both, so instances work as
 * keys in hashed collections.
 */
package com.sysator.mi9.e.state

class StringPair(
    val name: kotlin.String,
    val value: kotlin.String,
) {
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) {
            return true
        }
        if (other !is StringPair) {
            return false
        }
        if (name != other.name) {
            return false
        }
        if (value != other.value) {
            return false
        }
        return true
    }

    override fun hashCode(): kotlin.Int {
        // Order matters: name "a" (hash 97) with value "b" (hash 98) gives 31*97+98 = 3105, while
        // the swapped pair gives 3135.
        var result = name.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): kotlin.String {
        return super.toString()
    }
}
