/*
 * Shared singleton function that always returns 325, boxed as Any.
 */
package com.sysator.mi9.k.loaders

internal class Constant325 private constructor() : () -> Any {

    override fun invoke(): Any = 325

    companion object {
        val instance = Constant325()
    }
}
