/*
 * Stand-in for the ad SDK's (com.mopub) VastFractionalProgressTracker: a VastTracker fired at a
 * fraction of the video; Companion stands for the Kotlin companion object.
 */
package com.mopub.mobileads;

public class VastFractionalProgressTracker extends VastTracker {
    public float trackingFraction;

    public static final class Companion {
    }
}
