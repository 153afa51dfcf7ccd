/*
 * Passes a list of opened products to the manager's onProductsOpened and returns that result.
 */
package com.sysator.common.services.licensing

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

internal class ListMapper(private val outer: OfferFlowMapper) : Function<List<*>, CompletableSource> {
    override fun apply(it: List<*>) = outer.manager.onProductsOpened(it)
}
