/*
 * Gives a result type's cor3 type code as text; recordTypeParam joins these with no separator.
 */
package com.sysator.cor3sdk.objects.search

import com.sysator.cor3sdk.objects.search.result.ResultType

internal object CategoryNameFunction : (ResultType) -> CharSequence {

    override fun invoke(resultType: ResultType): CharSequence {
        return resultType.cor3Type.code.toString()
    }
}
