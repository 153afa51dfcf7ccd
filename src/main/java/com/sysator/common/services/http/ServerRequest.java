/*
 * One request to a server: the URL, the verb, query or form parameters, an optional file or text
 * sent as the body with its content type, extra headers, network interceptors for this request only and
 * the status codes that count as success. Callers fill the public fields after create.
 */
package com.sysator.common.services.http;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public final class ServerRequest {
    public final String url;
    public HttpMethod.Verb method = HttpMethod.Verb.GET;
    public Map<String, String> params = new HashMap<>();
    public Map<String, String> headers = new HashMap<>();
    public File file;
    public String body;
    public String contentType;
    public HttpRequestConfig config = new HttpRequestConfig();
    public final List<Interceptor> interceptors = new ArrayList<>();

    private ServerRequest(String url) {
        this.url = url;
    }

    public static ServerRequest create(String url) {
        return new ServerRequest(url);
    }

    public ServerRequest withInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }
}
