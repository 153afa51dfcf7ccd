/*
 * Shared singleton function that always returns 737863, boxed as Any.
 */
package com.sysator.mi9.k.loaders

internal class Constant737863 private constructor() : () -> Any {

    override fun invoke(): Any = 737863

    companion object {
        val instance = Constant737863()
    }
}
