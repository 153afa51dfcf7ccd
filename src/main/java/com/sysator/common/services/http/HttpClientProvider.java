/*
 * Creates the HttpClient over the given configuration on first use and hands out that one client.
 */
package com.sysator.common.services.http;

public final class HttpClientProvider {
    private final HttpConfig config;
    private HttpClient client;

    public HttpClientProvider(HttpConfig config) {
        this.config = config;
    }

    public synchronized HttpClient get() {
        if (client == null) {
            client = new HttpClient(config);
        }
        return client;
    }

    /** The shared OkHttp client, for callers that build their own HTTP stack on it (Retrofit). */
    public okhttp3.OkHttpClient getClient() {
        return config.okHttpClient;
    }
}
