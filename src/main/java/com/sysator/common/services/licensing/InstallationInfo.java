/*
 * Immutable value describing a pending installation: whether there is enough space, the total
 * download size and the space needed. equals, hashCode and toString all use the same three fields,
 * so two instances built from equal values compare equal and hash alike.
 */
package com.sysator.common.services.licensing;

public final class InstallationInfo {
    public final boolean hasEnoughSpace;
    public final long neededSpace;
    public final long totalDownloadSize;

    /**
     * The constructor takes totalDownloadSize before neededSpace, which differs from the field
     * order, so the two longs are easy to swap by mistake.
     */
    public InstallationInfo(boolean hasEnoughSpace, long totalDownloadSize, long neededSpace) {
        this.hasEnoughSpace = hasEnoughSpace;
        this.totalDownloadSize = totalDownloadSize;
        this.neededSpace = neededSpace;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof InstallationInfo) {
                InstallationInfo installationInfo = (InstallationInfo) obj;
                if (this.hasEnoughSpace == installationInfo.hasEnoughSpace && this.totalDownloadSize == installationInfo.totalDownloadSize && this.neededSpace == installationInfo.neededSpace) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int enoughSpaceHash = this.hasEnoughSpace ? 1 : 0;
        int totalSizeHash = Long.hashCode(this.totalDownloadSize);
        // For true, 10 and 5 this gives (1*31+10)*31+5 = 1276.
        return (((enoughSpaceHash * 31) + totalSizeHash) * 31) + Long.hashCode(this.neededSpace);
    }

    @Override
    public final String toString() {
        return "InstallationInfo(hasEnoughSpace=" + this.hasEnoughSpace + ", totalDownloadSize=" + this.totalDownloadSize + ", neededSpace=" + this.neededSpace + ")";
    }
}
