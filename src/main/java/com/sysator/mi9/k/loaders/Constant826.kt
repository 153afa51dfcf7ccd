/*
 * Shared singleton function that always returns 826, boxed as Any.
 */
package com.sysator.mi9.k.loaders

internal class Constant826 private constructor() : () -> Any {

    override fun invoke(): Any = 826

    companion object {
        val instance = Constant826()
    }
}
