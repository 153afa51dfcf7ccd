/*
 * Shared singleton function that always returns 8, boxed as Any.
 */
package com.sysator.mi9.k.loaders

internal class ConstantEight private constructor() : () -> Any {

    override fun invoke(): Any = 8

    companion object {
        val instance = ConstantEight()
    }
}
