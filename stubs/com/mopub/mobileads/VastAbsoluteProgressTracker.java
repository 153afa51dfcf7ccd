/*
 * Stand-in for the ad SDK's (com.mopub) VastAbsoluteProgressTracker: a VastTracker fired at a
 * playback time in milliseconds; Companion stands for the Kotlin companion object.
 */
package com.mopub.mobileads;

public class VastAbsoluteProgressTracker extends VastTracker {
    public int trackingMilliseconds;

    public static final class Companion {
    }
}
