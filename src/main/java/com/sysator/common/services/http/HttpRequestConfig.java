/*
 * Per-request HTTP settings: which status codes count as success (2xx unless a caller overrides).
 */
package com.sysator.common.services.http;

public class HttpRequestConfig {
    public boolean isSuccessful(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }
}
