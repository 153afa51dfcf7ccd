/*
 * Shared singleton function that always returns 887, boxed as Any.
 */
package com.sysator.mi9.k.loaders

internal class Constant887 private constructor() : () -> Any {

    override fun invoke(): Any = 887

    companion object {
        val instance = Constant887()
    }
}
