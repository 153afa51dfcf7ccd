/*
 * Multi-value text, with one unit resource id per value.
 */
package com.sysator.common.services.formatting

data class FormattedValues(
    override val values: List<String>,
    override val placeholderId: Int,
    val unitsIds: List<Int>
) :
    FormattedText()
