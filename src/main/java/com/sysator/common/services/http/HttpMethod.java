/*
 * The HTTP verbs a ServerRequest can carry.
 */
package com.sysator.common.services.http;

public interface HttpMethod {
    enum Verb {GET, POST, PUT, DELETE}
}
