/*
 * Singleton function object that accepts any value, even null, and discards it.
 */
package com.sysator.mi9.location

/**
 * Callback that ignores its argument.
 */
internal object NoOpLocationCallback : (Any?) -> Unit {
    override fun invoke(p1: Any?) {}
}
