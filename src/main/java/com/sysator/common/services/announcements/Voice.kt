/*
 * Pairs a voice name with its locale; either may be null.
 */
package com.sysator.common.services.announcements

import java.util.Locale

data class Voice(
    val name: String?,
    val locale: Locale?
)
