/*
 * Rejects a list of opened products whose size differs from the expected count by throwing a
 * RuntimeException.
 */
package com.sysator.common.services.licensing

import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicInteger

internal class OpenedCountChecker(private val openCount: AtomicInteger) : Consumer<List<*>> {
    override fun accept(it: List<*>) {
        // The counter is read when each list arrives, so three items against a count of 2 throws.
        if (it.size != openCount.get()) throw RuntimeException("Number of Products opened doesn't match products to open count")
    }
}
