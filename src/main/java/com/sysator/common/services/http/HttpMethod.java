/*
 * Runs one ServerRequest and gives the answer's text; also names the HTTP verbs a ServerRequest
 * can carry.
 */
package com.sysator.common.services.http;

public interface HttpMethod {
    enum Verb {GET, POST, PUT, DELETE}

    io.reactivex.Single<String> execute(ServerRequest request);
}
