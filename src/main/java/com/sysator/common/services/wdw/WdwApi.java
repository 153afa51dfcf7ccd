/*
 * Retrofit interface of the wrong-way warning API: the warning with an id, as text, read at the
 * warning URL that the server directory gives (WebApi.wdwSdk, directory key "wdwproxy_url").
 */
package com.sysator.common.services.wdw;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

interface WdwApi {

    @GET
    Single<String> getWarning(@Url String url, @Query("id") String id);
}
