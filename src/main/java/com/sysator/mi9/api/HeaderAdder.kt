/*
 * Adds one header to a Request.Builder per call. Because addHeader is used, earlier values with
 * the same name are kept.
 */
package com.sysator.mi9.api

import okhttp3.Request

internal object HeaderAdder : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(builder: Any?, name: Any?, value: Any?) {
        (builder as Request.Builder).addHeader(name as String, value as String)
    }
}
