/*
 * Constant supplier: every call returns the same value 47 as `Any`.
 */
package com.sysator.mi9.k.loaders

private object ConstantFortySeven : () -> Any {
    override operator fun invoke(): Any {
        return 47
    }
}
