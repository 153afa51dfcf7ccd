/*
 * Constant supplier: every call returns the same value 281 as `Any`.
 */
package com.sysator.mi9.k.loaders

private object ConstantTwoEightyOne : () -> Any {
    override operator fun invoke(): Any {
        return 281
    }
}
