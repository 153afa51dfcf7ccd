/*
 * Sends a ServerRequest through the shared OkHttp client and parses the answer as a JSON object.
 * GET puts the parameters in the query; other verbs send the file or text body, when set, as the body and the
 * parameters in the query, or else the parameters as a form. An answer that the request's config
 * does not count as successful (non-2xx by default) is an error. As an HttpService it hands out
 * an HttpMethod that runs a request and gives the answer's text.
 */
package com.sysator.common.services.http;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.Single;

public final class HttpClient implements HttpService {
    private final OkHttpClient client;

    public HttpClient(HttpConfig config) {
        this.client = config.okHttpClient;
    }

    public Single<JSONObject> send(ServerRequest request) {
        return Single.fromCallable(() -> new JSONObject(execute(request)));
    }

    @Override
    public HttpMethod request() {
        return request -> io.reactivex.Single.fromCallable(() -> execute(request));
    }

    public String execute(ServerRequest request) throws IOException {
        HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
        RequestBody body = null;
        if (request.method != HttpMethod.Verb.GET && request.file == null && request.body == null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            body = form.build();
        } else {
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            if (request.method != HttpMethod.Verb.GET) {
                MediaType type = MediaType.parse(request.contentType != null ? request.contentType : "application/octet-stream");
                body = request.file != null ? RequestBody.create(type, request.file) : RequestBody.create(type, request.body);
            }
        }
        Request.Builder builder = new Request.Builder().url(url.build()).method(request.method.name(), body);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        OkHttpClient.Builder withInterceptors = client.newBuilder();
        withInterceptors.networkInterceptors().addAll(request.interceptors);
        OkHttpClient sender = request.interceptors.isEmpty() ? client : withInterceptors.build();
        try (Response response = sender.newCall(builder.build()).execute()) {
            if (!request.config.isSuccessful(response.code())) {
                throw new IOException("HTTP " + response.code() + " from " + request.url);
            }
            return response.body().string();
        }
    }
}
