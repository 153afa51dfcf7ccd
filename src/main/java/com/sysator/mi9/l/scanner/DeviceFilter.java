/*
 * Holds an exclusion list of devices and a start and end value, and decides device acceptance by
 * membership in that list.
 */
package com.sysator.mi9.l.scanner;

import com.sysator.mi9.b.states.StateBase;

import java.util.List;

public final class DeviceFilter
{

    public DeviceFilter(List excluded, long windowStart, long windowEnd)
    {
        // The list reference is stored as given, so later changes the caller makes to it change
        // what accepts returns.
        this.excluded = excluded;
        this.windowStart = windowStart;
        this.windowEnd = windowEnd;
    }

    // A device is accepted unless it is in the exclusion list.
    public final boolean accepts(StateBase device)
    {
        // contains relies on equals of the StateBase instances.
        return !excluded.contains(device);
    }

    private final List excluded;
    final long windowStart;
    final long windowEnd;

}
