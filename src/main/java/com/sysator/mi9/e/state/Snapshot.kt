/*
 * Holds immutable values plus a private numeric code that is only exposed by resolving it to a
 * State. Equality and hashing cover all five fields, including the private code.
 */
package com.sysator.mi9.e.state

class Snapshot(
    val active: kotlin.Boolean,
    private val code: kotlin.Int,
    val items: kotlin.collections.List<State>,
    val enabled: kotlin.Boolean,
    val timestamp: kotlin.Long,
) {
    /**
     * Scans StateFactory.all() for the first entry whose value equals code. It throws
     * NoSuchElementException when none matches, so code must be one of those values.
     */
    fun findByCode(): State {
        return StateFactory.all().filterIsInstance<State>().first { state -> state.value == code }
    }

    override fun hashCode(): kotlin.Int {
        // Booleans count as 1 or 0. For example, active true and code 5 give 31*1+5 = 36 before
        // items is mixed in.
        var result = if (active) 1 else 0
        result = 31 * result + code
        result = 31 * result + items.hashCode()
        result = 31 * result + (if (enabled) 1 else 0)
        result = 31 * result + timestamp.hashCode()
        return result
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) {
            return true
        } else if (other !is Snapshot) {
            return false
        }
        if (active != other.active) {
            return false
        }
        if (code != other.code) {
            return false
        }
        if (items != other.items) {
            return false
        }
        if (enabled != other.enabled) {
            return false
        }
        if (timestamp != other.timestamp) {
            return false
        }
        return true
    }

    override fun toString(): kotlin.String {
        return super.toString()
    }
}
