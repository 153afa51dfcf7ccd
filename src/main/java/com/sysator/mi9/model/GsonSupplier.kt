/*
 * Builds a new Gson on each call that writes null fields instead of leaving them out.
 */
package com.sysator.mi9.model

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonSupplier : () -> Gson {

    override fun invoke() = GsonBuilder().serializeNulls().create()

}
