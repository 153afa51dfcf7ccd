/*
 * Default builder hook for ApiClient: casts its argument to OkHttpClient.Builder and returns it
 * unchanged, passing null through.
 */
package com.sysator.mi9.api

import okhttp3.OkHttpClient

internal object BuilderCast : Function1<Any?, Any?> {
    override fun invoke(builder: Any?): Any? {
        return builder as OkHttpClient.Builder?
    }
}
