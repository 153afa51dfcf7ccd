/*
 * OkHttp interceptor that reports each request body's length to a callback, then lets the request
 * continue unchanged.
 */
package com.sysator.mi9.e.network.http;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class ContentLengthInterceptor implements Interceptor {
    private final Function1 callback;

    public ContentLengthInterceptor(Function1 callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Function1 callback = this.callback;
        RequestBody body = request.body();
        Long length;
        // Requests without a body, such as plain GETs, report null; contentLength() itself returns
        // -1 when the length is unknown.
        if (body == null) {
            length = null;
        } else {
            length = Long.valueOf(body.contentLength());
        }

        // The callback runs synchronously before proceed, so an exception it throws stops the
        // request from being sent.
        callback.invoke(length);
        return chain.proceed(request);
    }
}
