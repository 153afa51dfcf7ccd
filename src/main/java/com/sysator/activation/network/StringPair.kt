/*
 * Concatenates the two strings once at construction and exposes the result as combined.
 */
package com.sysator.activation.network

class StringPair(
    private val first: String,
    private val second: String
) {
    val combined = first + second
}
