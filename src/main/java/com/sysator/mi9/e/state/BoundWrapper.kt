/*
 * Wraps a Bound as a StatusSource whose equality and hash code come entirely from the wrapped
 * Bound, so wrappers around equal Bounds are interchangeable as map or set keys.
 */
package com.sysator.mi9.e.state

import com.sysator.mi9.model.Bound

class BoundWrapper(val inner: Bound) : StatusSource {
    override fun bound(): Bound = inner

    override fun hashCode(): kotlin.Int {
        return inner.hashCode()
    }

    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) {
            return true
        } else if (other !is BoundWrapper) {
            return false
        }
        if (inner != other.inner) {
            return false
        }
        return true
    }

    override fun toString(): kotlin.String {
        // Returns the default identity-style string, not one built from inner.
        return super.toString()
    }
}
