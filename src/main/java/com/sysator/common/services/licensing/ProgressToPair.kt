/*
 * Converts ProgressInfo into a pair of (done, total) counts.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.store.model.ProgressInfo
import io.reactivex.functions.Function

internal object ProgressToPair : Function<ProgressInfo, Pair<Long, Long>> {
    /**
     * Done is total minus remaining, so a total of 100 with 30 remaining gives (70, 100).
     */
    @Throws(Exception::class)
    override fun apply(t: ProgressInfo): Pair<Long, Long> = t.total - t.remaining to t.total
}
