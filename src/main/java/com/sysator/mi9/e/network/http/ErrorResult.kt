/*
 * Wraps a Throwable as a Config2 result; the String constructor builds one from the message.
 */
package com.sysator.mi9.e.network.http

data class ErrorResult(private val throwable: Throwable) : Config2() {
    constructor(msg: String) : this(Throwable(msg))

    override fun toString() = super.toString()
}
