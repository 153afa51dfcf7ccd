/*
 * Builds a default-configured Gson with the field-id adapters of OptimizedTypeAdapterFactory;
 * being a Function0, it can back lazy().
 */
package com.sysator.mi9.result

import app.json.adapters.OptimizedTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder

internal object GsonFactory : Function0<Gson> {
    override fun invoke(): Gson {
        return GsonBuilder()
                .registerTypeAdapterFactory(OptimizedTypeAdapterFactory())
                .create()
    }
}
