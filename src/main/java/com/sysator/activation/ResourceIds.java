/*
 * Exposes one integer constant, set once in a static initializer.
 */
package com.sysator.activation;

public final class ResourceIds {
    public static final class IntResources {
        public static final int resourceId;

        static {
            resourceId = 2131755008;
        }
    }
}
