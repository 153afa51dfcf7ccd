/*
 * Shared singleton function that always returns 662704, boxed as Any.
 */
package com.sysator.mi9.k.loaders

internal class Constant662704 private constructor() : () -> Any {

    override fun invoke(): Any = 662704

    companion object {
        val instance = Constant662704()
    }
}
