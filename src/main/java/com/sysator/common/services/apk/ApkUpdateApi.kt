/*
 * The update-info request of WebUpdateInfoSource: GET on the latest-version URL that the web API's
 * directory gives, answered with the UpdateInfo JSON.
 */
package com.sysator.common.services.apk

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ApkUpdateApi {
    @GET
    fun getUpdate(@Url url: String): Single<UpdateInfo>
}
