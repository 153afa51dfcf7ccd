/*
 * Implements the WDW warning lookup over HTTP with Retrofit. The constructor builds one OkHttp
 * client carrying a RequestInterceptor and creates the WdwApi proxy from it, with a scalars
 * converter and an RxJava 2 call adapter. fetch starts from the app config's WDW SDK value (the
 * warning URL from the server directory) and issues getWarning at that URL with the caller's query.
 */
package com.sysator.common.services.wdw;

import com.sysator.common.services.webapi.WebApi;
import com.sysator.f.flow.RxConversions;

import io.reactivex.SingleSource;
import io.reactivex.Single;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class WdwRetrofitClient implements UrlFetcher {
    /**
     * Created once in the constructor; every request shares its client and interceptor.
     */
    final WdwApi api;
    private final WebApi appConfig;
    private OkHttpClient httpClient;

    @Override
    public final Single<String> fetch(final String query) {
        return RxConversions.toRxSingle(this.appConfig.wdwSdk()).flatMap((io.reactivex.functions.Function) new io.reactivex.functions.Function() {
            @Override
            public final Object apply(Object o) {
                // Each warning request goes to the URL delivered here with the query captured
                // from fetch.
                String wdwSdkUrl = (String) o;
                return (SingleSource) WdwRetrofitClient.this.api.getWarning(wdwSdkUrl, query);

            }
        });
    }

    public WdwRetrofitClient(WebApi appConfig) {
        this.appConfig = appConfig;
        Interceptor[] interceptors = {(Interceptor) (new RequestInterceptor())};
        // The client carries only RequestInterceptor, which every WdwApi call passes through.
        this.httpClient = (new okhttp3.OkHttpClient.Builder()).addInterceptor(interceptors[0]).build();
        // The scalars converter returns response bodies as plain strings, matching fetch's
        // String result, and the RxJava 2 adapter lets WdwApi methods return RxJava 2 types.
        this.api = (new Retrofit.Builder())
                .client(this.httpClient)
                .addConverterFactory((Converter.Factory) ScalarsConverterFactory.create())
                // getWarning takes its full URL from the directory; this base URL is never called.
                .baseUrl("http://www.api.example")
                .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create())
                .build().create(WdwApi.class);
    }
}
