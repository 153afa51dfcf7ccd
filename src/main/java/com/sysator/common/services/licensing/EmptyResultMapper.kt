/*
 * Replaces any incoming value with an empty Optional and discards the value itself.
 */
package com.sysator.common.services.licensing

import com.sysator.common.base.util.Optional
import io.reactivex.functions.Function

internal object EmptyResultMapper : Function<Any, Optional<out Any?>> {
    @Throws(Exception::class)
    override fun apply(t: Any): Optional<Any?> = Optional.empty()
}
