/*
 * Supplies a Gson instance that writes null fields as JSON null instead of omitting them.
 */
package com.sysator.mi9.api

import com.google.gson.GsonBuilder

internal object GsonProvider : Function0<Any> {
    override fun invoke(): Any {
        return GsonBuilder().serializeNulls().create()
    }
}
