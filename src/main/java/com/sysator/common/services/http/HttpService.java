/*
 * Hands out the HttpMethod through which a caller sends its requests (HttpClient is the one
 * implementation).
 */
package com.sysator.common.services.http;

public interface HttpService {
    HttpMethod request();
}
