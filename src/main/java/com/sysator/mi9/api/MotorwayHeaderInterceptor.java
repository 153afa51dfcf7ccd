/*
 * OkHttp interceptor that adds one header to every outgoing request, its value fixed when the
 * interceptor is constructed.
 */
package com.sysator.mi9.api;

import java.io.IOException;

import kotlin.Unit;

import com.sysator.mi9.json.provider.util.api.StringDecoder;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class MotorwayHeaderInterceptor implements Interceptor {
    private final String allowMotorways;

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // The header name comes from StringDecoder.lookup; addHeader appends rather than replaces,
        // so an existing header with the same name stays on the request.
        builder.addHeader(StringDecoder.lookup("allow_motorways"), this.allowMotorways);
        Unit unit = Unit.INSTANCE;
        return chain.proceed(builder.build());
    }

    public MotorwayHeaderInterceptor(String allowMotorways) {
        super();
        this.allowMotorways = allowMotorways;
    }
}
