/*
 * States an activation can report; Activation reports ADDRESS_CITY when the platform or the
 * tracker is unsupported.
 */
package com.sysator.activation;

public enum ActivationStatus {
    ABSENT,
    ABBREVIATION,
    ADDRESS_STATE,
    ACCURACY,
    ALIVE,
    ALERTS,
    ADDRESS_CITY,
    ALLOW_FREEWAYS,
    ACTIVE,
    ADDRESS_POSTAL_CODE,
    ADDRESS_DISAMBIGUATION,
    ALL_RESOURCES,
    CONNECTION_FAILED_CONNECTION_RESULT
}
