/*
 * Couples a nullable name with a flag, compared and hashed by both, on top of UtilBase.
 */
package com.sysator.mi9.api

class NamedFlag(
    val name: String?,
    val value: Boolean,
) : UtilBase() {
    override fun hashCode(): Int {
        // A null name hashes to 0 through Kotlin's nullable hashCode, so NamedFlag(null, true)
        // hashes to 31*0+1 = 1.
        var result = name.hashCode()
        result = 31 * result + (if (value) 1 else 0)
        return result
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is NamedFlag) {
            return false
        }
        if (name != o.name) {
            return false
        }
        if (value != o.value) {
            return false
        }
        return true
    }

    override fun toString(): String {
        return super.toString()
    }
}
