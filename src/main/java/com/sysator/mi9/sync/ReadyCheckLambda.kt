/*
 * A predicate that ignores its argument and returns ConnectivityManager2.isValid().
 */
package com.sysator.mi9.sync

internal class ReadyCheckLambda(private val variantLabel2: ConnectivityManager2) : (Any?) -> Boolean {
    override fun invoke(value: Any?) = ConnectivityManager2.isValid()
}
