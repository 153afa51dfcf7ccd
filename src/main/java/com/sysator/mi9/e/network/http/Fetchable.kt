/*
 * Gives one value of type T from a suspending call.
 */
package com.sysator.mi9.e.network.http

interface Fetchable<T> {
    suspend fun fetch(): T
}
