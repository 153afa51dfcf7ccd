/*
 * Stand-in for the ad SDK's (com.mopub) VideoViewabilityTracker: a VastTracker fired once the
 * video was viewable for a play time and a percentage; Companion stands for the Kotlin companion
 * object.
 */
package com.mopub.mobileads;

public class VideoViewabilityTracker extends VastTracker {
    public int viewablePlaytimeMS;
    public int percentViewable;

    public static final class Companion {
    }
}
