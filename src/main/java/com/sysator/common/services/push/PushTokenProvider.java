/*
 * Contract for reading the device's push token; null when there is none.
 */
package com.sysator.common.services.push;

public interface PushTokenProvider {

    String getPushToken();
}
