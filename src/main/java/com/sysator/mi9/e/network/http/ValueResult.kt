/*
 * Holds an optional string value and time as a Config2 result, with toString taken from Config2.
 */
package com.sysator.mi9.e.network.http

data class ValueResult(val value: String?, private val timeMillis: Long?) : Config2() {
    override fun toString() = super.toString()
}
