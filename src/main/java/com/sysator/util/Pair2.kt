/*
 * A serializable pair of two values, as kotlin.Pair, which callers keep in serializable records.
 */
package com.sysator.util

import java.io.Serializable

data class Pair2<out A, out B>(val first: A, val second: B) : Serializable
