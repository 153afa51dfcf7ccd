/*
 * Extracts the sku string from each LocalEpa record.
 */
package com.sysator.common.services.licensing

import com.sysator.common.services.localepa.LocalEpa
import io.reactivex.functions.Function

internal object ResourceEntryExtractor : Function<LocalEpa, String> {
    @Throws(Exception::class)
    override fun apply(t: LocalEpa): String = t.sku
}
