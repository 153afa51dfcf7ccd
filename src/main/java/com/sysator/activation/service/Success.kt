package com.sysator.activation.service

import com.sysator.mi9.e.state.StateRecord

/**
 * Carries a StateRecord as a ServiceBase result: two instances are equal exactly when their
 * records are equal, and the hash follows the record's hash.
 */
class Success(val data: StateRecord) : ServiceBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Success) return false
        if (data != other.data) return false
        return true
    }
    
    override fun hashCode(): Int {
        return data.hashCode()
    }
    
    override fun toString(): String {
        return super.toString()
    }
}
