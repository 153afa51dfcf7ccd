/*
 * Subtype of SessionSource that adds no methods of its own.
 */
package com.sysator.activation.service;

public interface SessionProvider extends SessionSource {
}
