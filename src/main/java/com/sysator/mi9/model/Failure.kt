/*
 * Wraps a failure cause as an Outcome; the message constructor builds a plain Throwable from it.
 */
package com.sysator.mi9.model

data class Failure constructor(val cause: Throwable) : Outcome() {

    constructor(message: String?) : this(Throwable(message))

    override fun toString(): String = super.toString()
}
