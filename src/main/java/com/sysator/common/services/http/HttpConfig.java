/*
 * The HTTP settings the app's services share: the one OkHttp client every request goes through.
 */
package com.sysator.common.services.http;

import okhttp3.OkHttpClient;

public final class HttpConfig {
    public final OkHttpClient okHttpClient;

    public HttpConfig(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }
}
