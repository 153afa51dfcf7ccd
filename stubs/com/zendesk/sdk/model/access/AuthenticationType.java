/*
 * Stand-in for the support SDK's (com.zendesk) AuthenticationType: the two identity kinds and
 * getAuthType, which maps the settings' "authentication" string to one of them (null if none).
 */
package com.zendesk.sdk.model.access;

public enum AuthenticationType {
    JWT("jwt"),
    ANONYMOUS("anonymous");

    private final String authType;

    AuthenticationType(String authType) {
        this.authType = authType;
    }

    public static AuthenticationType getAuthType(String authType) {
        for (AuthenticationType type : values()) {
            if (type.authType.equals(authType)) return type;
        }
        return null;
    }
}
