/*
 * Fetches update info in two steps. It gets the latest-version URL from webApi, converts that
 * Single to RxJava 2, and then asks ApkUpdateApi for the details at that URL. The returned Single emits the
 * UpdateInfo, or the error from either step.
 */
package com.sysator.common.services.apk

import hu.akarnokd.rxjava.interop.RxJavaInterop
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
    private val service: ApkUpdateApi by lazy {
        val retrofit = Retrofit.Builder()
            .client(http.okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl("https://www.apk-updates.example")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        retrofit.create(ApkUpdateApi::class.java)
    }

    override fun fetchUpdateInfo(): Single<UpdateInfo> {
        return RxJavaInterop.toV2Single(webApi.latestVersion())
            .flatMap { url -> service.getUpdate(url) }
    }

}
