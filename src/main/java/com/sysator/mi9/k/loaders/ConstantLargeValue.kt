/*
 * Constant supplier: every call returns the same value 6741423 as `Any`.
 */
package com.sysator.mi9.k.loaders

private object ConstantLargeValue : () -> Any {
    override operator fun invoke(): Any {
        return 6741423
    }
}
