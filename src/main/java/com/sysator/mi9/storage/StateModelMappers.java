/*
 * Converts between the remote Trip and the local LocationRecord by copying fields into their
 * constructors.
 */
package com.sysator.mi9.storage;

import com.sysator.mi9.keys.base.Trip;
import com.sysator.mi9.channelsetting.LocationRecord;

public final class StateModelMappers {
    public static final LocationRecord toLocalModel(Trip remote) {
        // Arguments are passed by position, so their order must match the LocationRecord
        // constructor's parameter order; a null remote throws NullPointerException.
        return new LocationRecord(
                remote.startMs,
                remote.endMs,
                remote.title,
                remote.subtitle,
                remote.count,
                remote.colour,
                remote.ttl,
                remote.createdAt,
                remote.modifiedAt,
                remote.tag,
                remote.pinned
        );
    }

    public static final Trip toRemoteModel(LocationRecord local) {
        // The same positional rule holds for Trip's constructor.
        return new Trip(
                local.ownerId,
                local.timestamp,
                local.title,
                local.description,
                local.rank,
                local.address,
                local.distance,
                local.startOffset,
                local.endOffset,
                local.visible,
                local.tag
        );
    }
}
