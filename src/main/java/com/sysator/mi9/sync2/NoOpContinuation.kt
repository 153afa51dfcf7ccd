/*
 * Accepts a target and a value and does nothing with either.
 */
package com.sysator.mi9.sync2

@Suppress("NOTHING_TO_INLINE", "UNUSED_PARAMETER")
internal suspend inline fun noOp(target: Imp2, value: String) {
}
