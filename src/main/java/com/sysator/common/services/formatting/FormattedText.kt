/*
 * Base for display text: a string resource with placeholders, plus the values filled into it in
 * order.
 */
package com.sysator.common.services.formatting

import android.content.Context

sealed class FormattedText {

    abstract val placeholderId: Int
    abstract val values: List<String>

    fun format(context: Context): String {
        return context.getString(placeholderId, *values.toTypedArray())
    }
}
