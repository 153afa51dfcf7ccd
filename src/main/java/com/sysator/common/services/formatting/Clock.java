/*
 * Contract for reading the time: wall-clock milliseconds and milliseconds since boot.
 */
package com.sysator.common.services.formatting;

public interface Clock {

    long elapsedRealtime();

    long currentTimeMillis();
}
