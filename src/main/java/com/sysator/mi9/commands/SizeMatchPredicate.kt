/*
 * Predicate that casts its argument to Number and checks whether it equals the container's item
 * count.
 */
package com.sysator.mi9.commands

import com.sysator.location.ListAction

class SizeMatchPredicate(private val container: ListAction) : (Any?) -> Boolean {
    override operator fun invoke(input: Any?): Boolean {
        // toInt truncates, so 3.9 compares as 3; a null or non-numeric argument throws here.
        val count = (input as Number).toInt()
        return count == container.items.size
    }
}
