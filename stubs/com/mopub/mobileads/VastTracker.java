/*
 * Stand-in for the ad SDK's (com.mopub) VastTracker: a plain holder of a tracking URL, its message
 * type and whether it may fire more than once; Companion stands for the Kotlin companion object.
 */
package com.mopub.mobileads;

public class VastTracker {
    public String content;
    public MessageType messageType;
    public boolean isRepeatable;

    public enum MessageType { TRACKING_URL, QUARTILE_EVENT }

    public static final class Companion {
    }
}
