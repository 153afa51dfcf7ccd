/*
 * Adds a package offer to a mutable map keyed by offer id and returns that same map. An offer with
 * a repeated id replaces the earlier one.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.PackageOffer
import io.reactivex.functions.BiFunction

internal object OfferMapAccumulator : BiFunction<MutableMap<Long, PackageOffer>, PackageOffer, MutableMap<Long, PackageOffer>> {
    @Throws(Exception::class)
    override fun apply(
        t1: MutableMap<Long, PackageOffer>,
        t2: PackageOffer
    ): MutableMap<Long, PackageOffer> = t1.apply { put(t2.id, t2) }
}
