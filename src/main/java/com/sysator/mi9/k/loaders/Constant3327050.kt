/*
 * Shared singleton function that always returns 3327050, boxed as Any.
 */
package com.sysator.mi9.k.loaders

internal class Constant3327050 private constructor() : () -> Any {

    override fun invoke(): Any = 3327050

    companion object {
        val instance = Constant3327050()
    }
}
