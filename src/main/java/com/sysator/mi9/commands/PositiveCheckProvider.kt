/*
 * Supplies the shared PositiveCheckPredicate instance whenever it is invoked.
 */
package com.sysator.mi9.commands

object PositiveCheckProvider : () -> Any {
    override fun invoke(): Any = PositiveCheckPredicate
}
