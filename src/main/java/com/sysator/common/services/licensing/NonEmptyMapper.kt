/*
 * Maps a list to true when it has at least one element, and to false otherwise.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Function

internal object NonEmptyMapper : Function<List<*>, Boolean> {
    override fun apply(it: List<*>) = !it.isEmpty()
}
