/*
 * Alert categories that an activation success may carry.
 */
package com.sysator.activation;

public enum AlertType {
    ACCIDENT,
    ACTIVE_SIGNPOSTS,
    ADD_ON,
    ADD_ITEM
}
