/*
 * A GPS log file source: records real fixes (writeFrame) when save.log is present and replays
 * readLog.log as fixes when that is present (see LogFileGpsSource).
 */
package com.sysator.common.services.gps;

import android.location.Location;

import com.sysator.common.services.gps.source.GpsLocationSource;

public interface LocationSource extends GpsLocationSource {

    boolean hasSaveLog();

    boolean hasReadLog();

    String readLogPath();

    String logDirectory();

    String saveLogPath();

    void writeFrame(Location location);
}
