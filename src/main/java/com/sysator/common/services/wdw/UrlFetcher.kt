/*
 * Contract for fetching a WDW warning's content by its id; WdwRetrofitClient's fetchWarning has
 * this shape.
 */
package com.sysator.common.services.wdw

import io.reactivex.Single

interface UrlFetcher {

    fun fetch(id: String): Single<String>
}
