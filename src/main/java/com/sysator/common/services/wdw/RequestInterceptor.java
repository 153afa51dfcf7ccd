/*
 * OkHttp interceptor of the wrong-way warning API's client: every request asks for the answer as
 * text, which the scalars converter hands on as the warning.
 */
package com.sysator.common.services.wdw;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

final class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request().newBuilder().header("Accept", "text/plain").build());
    }
}
