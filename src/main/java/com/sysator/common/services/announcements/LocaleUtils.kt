/*
 * Turns a voice's locale string ("pt_BR", "pt-BR" or "en") into a Locale; null or blank gives null.
 */
package com.sysator.common.services.announcements

import java.util.Locale

object LocaleUtils {

    @JvmStatic
    fun toLocale(value: String?): Locale? {
        if (value.isNullOrBlank()) return null
        return Locale.forLanguageTag(value.trim().replace('_', '-'))
    }
}
