/*
 * Passes only licensed files whose id is not in the given set, so known ids are dropped; a null id
 * passes unless the set holds null.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.LicensedFile
import io.reactivex.functions.Predicate

internal class NotInSetFilter constructor(private val licensedFileIds: Set<Long?>) :
        Predicate<LicensedFile> {
    @Throws(Exception::class)
    override fun test(t: LicensedFile): Boolean = !licensedFileIds.contains(t.id)
}
