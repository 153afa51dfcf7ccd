/*
 * Holds four settings values that Gson maps to and from the JSON keys named in the SerializedName
 * annotations, with value equality over all four fields.
 */
package com.sysator.mi9.storage;

import com.google.gson.annotations.SerializedName;

public final class Settings2 {

    @SerializedName("attributes")
    public boolean attributes;

    @SerializedName("allow_poi_overlaps")
    public long allowPoiOverlaps;

    @SerializedName("click_to_call")
    public long clickToCall;

    @SerializedName("current_area_id")
    public long currentAreaId;

    /**
     * Leaves every field at false or 0, so when Gson uses this constructor, a key missing from the
     * JSON keeps that default.
     */
    public Settings2() {

    }

    public Settings2(boolean attributes, long allowPoiOverlaps, long clickToCall,
            long currentAreaId) {
        this.attributes = attributes;
        this.allowPoiOverlaps = allowPoiOverlaps;
        this.clickToCall = clickToCall;
        this.currentAreaId = currentAreaId;
    }

    /**
     * Two instances are equal only when all four fields match.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Settings2)) {
            return false;
        }

        Settings2 settings2 = (Settings2) o;

        if (attributes != settings2.attributes) {
            return false;
        }
        if (allowPoiOverlaps != settings2.allowPoiOverlaps) {
            return false;
        }
        if (clickToCall != settings2.clickToCall) {
            return false;
        }
        if (currentAreaId != settings2.currentAreaId) {
            return false;
        }

        return true;
    }

    /**
     * Folds the fields with the usual 31 multiplier; for example, attributes true and all longs 0
     * give ((1*31)*31)*31 = 29791.
     */
    @Override
    public final int hashCode() {
        int result = (attributes ? 1 : 0);
        result = 31 * result + Long.hashCode(allowPoiOverlaps);
        result = 31 * result + Long.hashCode(clickToCall);
        result = 31 * result + Long.hashCode(currentAreaId);
        return result;
    }

    /**
     * Delegates to Object, so the text shows the class name and this hashCode in hex, not the
     * field values.
     */
    @Override
    public final String toString() {
        return super.toString();
    }
}
