/*
 * Writes the size of each received list into the shared AtomicInteger and replaces the previous
 * count, so an empty list sets it to 0.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

internal class CountSetter constructor(private val count: AtomicInteger) : Consumer<List<*>> {
    @Throws(Exception::class)
    override fun accept(t: List<*>) = count.set(t.size)
}
