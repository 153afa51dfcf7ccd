/*
 * Callback that accepts any value, including null, and ignores it.
 */
package com.sysator.mi9.commands

object NoOpCallback : (Any?) -> Unit {
    override fun invoke(value: Any?) { }
}
