/*
 * Provides a device info service, created on first access from the given sync service.
 */
package com.sysator.common.services.http

class LazyServices(services: HttpServicesApi) : DeviceInfoProvider {
  override val deviceInfo: DeviceInfoService by lazy { DeviceInfoServiceImpl(services.syncService) }
}
