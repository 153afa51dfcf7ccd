/*
 * Implements the WDW warning lookup over HTTP with Retrofit. The constructor builds one OkHttp
 * client carrying a RequestInterceptor and creates the WdwApi proxy from it, with a scalars
 * converter and an RxJava 2 call adapter. fetchWarning starts from the app config's WDW SDK value
 * and, for each key it yields, issues getWarning with that key and the caller's query.
 */
package com.sysator.common.services.wdw;

import com.sysator.common.services.webapi.WebApi;
import com.sysator.f.flow.RxConversions;

import io.a.ab;
import io.a.x;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class WdwRetrofitClient implements com.sysator.common.services.wdw.WdwService {
    /**
     * Created once in the constructor; every request shares its client and interceptor.
     */
    final WdwApi api;
    private final WebApi appConfig;
    private OkHttpClient httpClient;

    @Override
    public final x<String> fetchWarning(final String query) {
        RxConversions.Companion conversions = RxConversions.Companion;
        final b.a.a.a.d_2 converter = null;
        return converter.a(this.appConfig.wdwSdk()).a((io.a.d.h) new io.a.d.h() {
            @Override
            public final Object apply(Object o) {
                // Each warning request uses the key delivered here together with the query
                // captured from fetchWarning.
                String wdwSdkkey = (String) o;
                return (ab) WdwRetrofitClient.this.api.getWarning(wdwSdkkey, query);

            }
        });
    }

    public WdwRetrofitClient(WebApi appConfig) {
        this.appConfig = appConfig;
        Interceptor[] interceptors = {(Interceptor) (new RequestInterceptor())};
        // The client carries only RequestInterceptor, which every WdwApi call passes through.
        this.httpClient = (new okhttp3.OkHttpClient.Builder()).addInterceptor(interceptors[0]).build();
        // The scalars converter returns response bodies as plain strings, matching fetchWarning's
        // String result, and the RxJava 2 adapter lets WdwApi methods return RxJava 2 types.
        this.api = (new Retrofit.Builder())
                .client(this.httpClient)
                .addConverterFactory((Converter.Factory) ScalarsConverterFactory.create())
                .baseUrl("http://www.api.example")
                .addCallAdapterFactory((CallAdapter.Factory) RxJava2CallAdapterFactory.create())
                .build().create(WdwApi.class);
    }
}
