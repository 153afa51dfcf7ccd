/*
 * Returns Batch's last known push token when constructed with enabled true, and always null
 * otherwise, so callers must handle null.
 */
package com.sysator.common.services.push;

import com.batch.android.Batch;

public final class PushTokenSource implements PushTokenProvider {
    private final boolean enabled;

    public PushTokenSource(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String getPushToken() {
        return enabled ? Batch.Push.getLastKnownPushToken() : null;
    }
}
