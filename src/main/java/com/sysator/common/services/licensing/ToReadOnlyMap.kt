/*
 * Copies the accumulated mutable map into a new read-only map, so later changes to the mutable map
 * do not show through.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.PackageOffer
import io.reactivex.functions.Function

internal object ToReadOnlyMap : Function<MutableMap<Long, PackageOffer>, Map<Long, PackageOffer>> {
    @Throws(Exception::class)
    override fun apply(t: MutableMap<Long, PackageOffer>): Map<Long, PackageOffer> = t.toMap()
}
