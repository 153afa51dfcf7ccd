/*
 * Lists the sources an activation can be started from.
 */
package com.sysator.activation;

public enum ActivationSource {
    ALERT_OBSERVER_OBJECT,
    ALARM,
    ACCOUNT
}
