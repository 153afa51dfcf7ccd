/*
 * Lists the options that can accompany an activation request.
 */
package com.sysator.activation;

public enum ActivationOption {
    ABANDON,
    ACTIVATION_TYPE,
    ALLOW_MOTORWAYS,
    ALL_FILES,
    ACTIVE_DIRECTIONS,
    ACTION
}
