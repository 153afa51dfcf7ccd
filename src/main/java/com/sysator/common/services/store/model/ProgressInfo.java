/*
 * Progress of a purchase or install: the total count and how much of it remains.
 */
package com.sysator.common.services.store.model;

public final class ProgressInfo {
    public final long total;
    public final long remaining;

    public ProgressInfo(long total, long remaining) {
        this.total = total;
        this.remaining = remaining;
    }
}
