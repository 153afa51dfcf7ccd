/*
 * Fetches update info in two steps. It gets the latest version from webApi, passes that through
 * d_2.a, and then asks UpdateService for that version's details. The returned Single emits the
 * UpdateInfo, or the error from either step.
 */
package com.sysator.common.services.apk

import b.a.a.a.d_2
import com.sysator.common.services.http.HttpConfig
import com.sysator.common.services.webapi.WebApi
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class WebUpdateInfoSource(private val webApi: WebApi, http: HttpConfig) : UpdateInfoSource {

    /**
     * Built on the first updateInfo call. It reuses the shared HTTP client, parses JSON with Gson,
     * and uses the RxJava2 adapter so service methods can return Single.
     */
    private val service: UpdateService by lazy {
        val retrofit = Retrofit.Builder()
            .client(http.client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://www.apk-updates.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit.create(UpdateService::class.java)
    }

    override fun fetchUpdateInfo(): Single<UpdateInfo> {
        return d_2.a(webApi.latestVersion())
            .flatMap { version -> service.getUpdate(version) }
    }

}
