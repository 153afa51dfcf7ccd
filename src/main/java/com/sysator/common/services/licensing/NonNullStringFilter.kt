/*
 * Passes file records whose toString result is not null.
 */
package com.sysator.common.services.licensing

import com.sysator.common.base.FileRecord
import io.reactivex.functions.Predicate

internal object NonNullStringFilter : Predicate<FileRecord> {
    override fun test(t: FileRecord): Boolean = t.toString() != null
}
