/*
 * Wraps a Throwable as a ServiceBase result whose equality and hash depend only on that error,
 * while toString is left to ServiceBase.
 */
package com.sysator.activation.service

class Failure(val error: Throwable) : ServiceBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Failure) return false
        if (error != other.error) return false
        return true
    }
    
    override fun hashCode(): Int {
        return error.hashCode()
    }
    
    override fun toString(): String {
        return super.toString()
    }
}
