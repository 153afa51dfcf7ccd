/*
 * Contract for a source of the device id used to bind the licence and to tag POI statistics.
 */
package com.sysator.common.services.deviceid;

public interface DeviceInfo {

    String getDeviceId();
}
