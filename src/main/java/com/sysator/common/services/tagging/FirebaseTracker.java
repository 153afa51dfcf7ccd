/*
 * Sends a user id and an ad segment id to FirebaseAnalytics. init must run before setAdSegmentId,
 * which reads the firebaseAnalytics field set there.
 */
package com.sysator.common.services.tagging;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseTracker extends BaseTracker {

    private final String userId;
    private FirebaseAnalytics firebaseAnalytics;

    public FirebaseTracker(String userId) {
        // Ids over 36 characters keep only their last 36, so a 40-character id drops its first 4.
        // Shorter or null ids pass unchanged.
        this.userId = userId != null && userId.length() > 36 ? userId.substring(userId.length() - 36) : userId;
    }

    @Override
    public void init(Context applicationContext) {
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
        if (userId != null) {
            firebaseAnalytics.setUserId(userId);
        }
    }

    @Override
    public void setAdSegmentId(String segmentId) {
        firebaseAnalytics.setUserProperty("ad_segment_id", segmentId);
    }

}
