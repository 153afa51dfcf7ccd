/*
 * Stand-in for the ad SDK's (com.mopub) VastIconConfig: a plain holder of the ad icon's size,
 * display time, resource, click trackers and click-through URL; Companion stands for the Kotlin
 * companion object.
 */
package com.mopub.mobileads;

import java.util.List;

public class VastIconConfig {
    public int width;
    public int height;
    public int durationMS;
    public VastResource vastResource;
    public List<VastTracker> clickTrackers;
    public String clickThroughUri;

    public static final class Companion {
    }
}
