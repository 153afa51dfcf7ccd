/*
 * Value type holding dpi and densityDpi, with equals, hashCode and toString over both fields. Only
 * densityDpi can be read from outside.
 */
package com.sysator.util;

public final class DisplayInfo {
    public final int dpi;
    public final int densityDpi;

    private DisplayInfo() {
        this(0, 0);
    }

    public DisplayInfo(int dpi, int densityDpi) {
        this.dpi = dpi;
        this.densityDpi = densityDpi;
    }

    @Override
    public final boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise obj must be a DisplayInfo with both
        // fields equal, so null or another type gives false.
        if (this != obj) {
            if (obj instanceof DisplayInfo) {
                DisplayInfo displayInfo = (DisplayInfo) obj;
                if (this.dpi == displayInfo.dpi) {
                    if (this.densityDpi == displayInfo.densityDpi) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, dpi 2 and densityDpi 480 hash to 2*31 + 480 = 542, so equal instances
        // always share a hash.
        return (this.dpi * 31) + this.densityDpi;
    }

    @Override
    public final String toString() {
        return "DisplayInfo(dpi=" + this.dpi + ", densityDpi=" + this.densityDpi + ")";
    }
}
