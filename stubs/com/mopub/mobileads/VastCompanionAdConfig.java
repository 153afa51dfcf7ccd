/*
 * Stand-in for the ad SDK's (com.mopub) VastCompanionAdConfig: a plain holder of the companion
 * ad's size, resource, click-through URL, click trackers and call-to-action text; Companion stands
 * for the Kotlin companion object.
 */
package com.mopub.mobileads;

import java.util.List;

public class VastCompanionAdConfig {
    public int width;
    public int height;
    public VastResource vastResource;
    public String clickThroughUrl;
    public List<VastTracker> clickTrackers;
    public String customCtaText;

    public static final class Companion {
    }
}
