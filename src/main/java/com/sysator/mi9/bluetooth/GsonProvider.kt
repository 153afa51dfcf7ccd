/*
 * Builds a fresh Gson per call that writes null fields instead of omitting them.
 */
package com.sysator.mi9.bluetooth

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonProvider : Function0<Gson> {
    override fun invoke(): Gson =
        GsonBuilder()
            .serializeNulls()
            .create()
}
