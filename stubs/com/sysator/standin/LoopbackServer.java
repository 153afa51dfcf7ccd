/*
 * Stand-in for the app's outside servers (URL directory, place search and details): a small HTTP
 * server on 127.0.0.1 at a free port. Each path answers through a handler from the request's path
 * and query parameters, from data the caller gave it; unknown paths answer 404. Its base URL is
 * what the app's URL settings are given.
 */
package com.sysator.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

public final class LoopbackServer {
    private final HttpServer server;

    public LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
    }

    /** Answers requests under path with handler(path, query) as JSON; a null answer is a 404. */
    public LoopbackServer handle(String path, BiFunction<String, Map<String, String>, String> handler) {
        return handle(path, handler, null);
    }

    private LoopbackServer handle(String path, BiFunction<String, Map<String, String>, String> handler,
                                  BiFunction<Map<String, String>, byte[], String> upload) {
        server.createContext(path, exchange -> {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String body = upload != null ? upload.apply(query, exchange.getRequestBody().readAllBytes())
                    : handler.apply(exchange.getRequestURI().getPath(), query);
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        return this;
    }

    /** Like handle, for uploads: handler(query, request body) answers; a null answer is a 404. */
    public LoopbackServer handleUpload(String path, BiFunction<Map<String, String>, byte[], String> handler) {
        return handle(path, null, handler);
    }

    /**
     * Answers requests under path with the bytes handler(path) gives (null is a 404); a request with
     * "Range: bytes=N-" gets the bytes from N on, as 206.
     */
    public LoopbackServer handleBytes(String path, java.util.function.Function<String, byte[]> handler) {
        server.createContext(path, exchange -> {
            byte[] bytes = handler.apply(exchange.getRequestURI().getPath());
            String range = exchange.getRequestHeaders().getFirst("Range");
            int from = bytes != null && range != null && range.matches("bytes=\\d+-")
                    ? Math.min(bytes.length, Integer.parseInt(range.substring(6, range.length() - 1))) : 0;
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            int length = bytes == null ? 0 : bytes.length - from;
            exchange.sendResponseHeaders(bytes == null ? 404 : range != null ? 206 : 200, length == 0 ? -1 : length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) out.write(bytes, from, length);
            }
        });
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }
}
