/*
 * Returns true when the numeric argument, truncated to Int, exceeds zero.
 */
package com.sysator.mi9.commands

object PositiveCheckPredicate : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        val number = (value as Number).toInt()
        return number > 0
    }
}
