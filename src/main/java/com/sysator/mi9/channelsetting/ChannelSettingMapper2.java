/*
 * Converts between LocationSample and CoordinateRecord by passing one object's fields to the
 * other's constructor; the argument position alone pairs each field, toLocationSample reads each
 * record field back into the slot it came from, and no value is checked or changed.
 */
package com.sysator.mi9.channelsetting;

import com.sysator.mi9.keys.LocationSample;

public final class ChannelSettingMapper2 {
    /**
     * A null sample throws NullPointerException on the first field read; the same holds for a null
     * record below.
     */
    public static final CoordinateRecord toCoordinateRecord(LocationSample sample) {
        return new CoordinateRecord(sample.timestamp, sample.uptime, sample.elapsedTime, sample.latitude, sample.longitude, sample.provider, sample.altitude, sample.accuracy, sample.speed, sample.bearing, sample.verticalAccuracy);
    }

    public static final LocationSample toLocationSample(CoordinateRecord record) {
        return new LocationSample(record.pointId, record.createdAt, record.sequence, record.latitude, record.longitude, record.label, record.altitude, record.accuracy, record.bearing, record.speed, record.heading);
    }
}
