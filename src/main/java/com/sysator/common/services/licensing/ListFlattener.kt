/*
 * Flattens a list of lists into one list and keeps the inner order, so empty inner lists add
 * nothing.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Function

internal object ListFlattener : Function<List<List<Any?>>, List<Any?>> {
    @Throws(Exception::class)
    override fun apply(t: List<List<Any?>>): List<Any?> = t.flatten()
}
