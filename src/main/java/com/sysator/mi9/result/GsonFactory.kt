/*
 * Builds a default-configured Gson; being a Function0, it can back lazy().
 */
package com.sysator.mi9.result

import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonFactory : Function0<Gson> {
    override fun invoke(): Gson {
        return GsonBuilder()
                .create()
    }
}
