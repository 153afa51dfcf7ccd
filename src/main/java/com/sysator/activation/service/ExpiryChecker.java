/*
 * Decides whether a RouteSession counts as stale.
 */
package com.sysator.activation.service;

import com.sysator.mi9.keys.RouteSession;
import com.sysator.mi9.bluetooth.TimeUtils;

import java.util.concurrent.TimeUnit;

public final class ExpiryChecker {
    private static final long dayMillis = TimeUnit.HOURS.toMillis(24L);

    // Expired after a day, or when a newer time than the session's is known.
    public static final boolean isExpired(RouteSession session, Long newestTime) {
        long maxAge = dayMillis;
        // The session is stale once TimeUtils.elapsedSince(session.duration) reaches 24 hours in
        // milliseconds, or once newestTime is greater than session.duration; for example,
        // newestTime equal to duration + 1 marks it stale, and a null newestTime skips that second
        // test.
        if (TimeUtils.elapsedSince(session.duration) >= maxAge || (newestTime != null && ((Number) newestTime).longValue() > session.duration)) {
            return true;
        }
        return false;
    }
}
