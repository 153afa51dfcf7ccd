/*
 * Returns the merged list unchanged as an Iterable, so mergeResults can emit each result
 * separately.
 */
package com.sysator.cor3sdk.objects.search

import com.sysator.cor3sdk.objects.search.result.SearchResult

import io.reactivex.functions.Function

internal object ListToIterable : Function<List<SearchResult>, Iterable<SearchResult>> {
    override fun apply(o: List<SearchResult>): Iterable<SearchResult> {
        return o
    }
}
