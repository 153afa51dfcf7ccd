/*
 * Stand-in for the ad SDK's (com.mopub) VastVideoConfig: a plain holder of a VAST video ad's media
 * URLs, trackers, companion ads, icon and viewability data; Companion stands for the Kotlin
 * companion object.
 */
package com.mopub.mobileads;

import com.mopub.common.ViewabilityVendor;

import java.util.List;

public class VastVideoConfig {
    public String networkMediaFileUrl;
    public String diskMediaFileUrl;
    public String clickThroughUrl;
    public List<VastTracker> impressionTrackers;
    public List<VastAbsoluteProgressTracker> absoluteTrackers;
    public List<VastFractionalProgressTracker> fractionalTrackers;
    public VastCompanionAdConfig landscapeCompanionAd;
    public VastCompanionAdConfig portraitCompanionAd;
    public VastIconConfig iconConfig;
    public VideoViewabilityTracker videoViewabilityTracker;
    public List<ViewabilityVendor> viewabilityVendors;
    public boolean isRewarded;

    public static final class Companion {
    }
}
