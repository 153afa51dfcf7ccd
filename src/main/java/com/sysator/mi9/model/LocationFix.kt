/*
 * Holds one location reading; count and last may be null, and toString uses the superclass form.
 */
package com.sysator.mi9.model

data class LocationFix constructor(
    val timestamp: Long,
    val accuracy: Float,
    val heading: Int,
    val distance: Long,
    val duration: Long,
    val count: Int?,
    val last: Long?
) {
    override fun toString(): String = super.toString()
}
