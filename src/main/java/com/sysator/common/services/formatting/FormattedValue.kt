/*
 * Single-value text; values wraps value in a one-element list for the placeholder.
 */
package com.sysator.common.services.formatting

data class FormattedValue(val value: String, override val placeholderId: Int, val unitsId: Int) :
    FormattedText() {

    override val values: List<String>
        get() = listOf(value)
}
