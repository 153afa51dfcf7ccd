/*
 * Lets mergeResults pass its collected item list to mergeResultList, casting it to
 * SearchResultItem without checking the elements.
 */
package com.sysator.cor3sdk.objects.search

import com.sysator.cor3sdk.objects.search.result.SearchResult

internal class MergeResultListFunction(private val instance: SearchObject) : (List<*>) -> List<SearchResult> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(list: List<*>): List<SearchResult> {
        return SearchObject.mergeResultList(list as List<SearchResultItem>)
    }
}
