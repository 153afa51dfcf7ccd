/*
 * Constant supplier: every call returns the same value 22 as `Any`.
 */
package com.sysator.mi9.k.loaders

private object ConstantTwentyTwo : () -> Any {
    override operator fun invoke(): Any {
        return 22
    }
}
