/*
 * Casts any value to Device, and throws ClassCastException when it is not one.
 */
package com.sysator.common.services.licensing

import com.sysator.libmi9.liblicensing.objects.Device

internal object ToDeviceValue : Function1<Any?, Device> {
    override fun invoke(p1: Any?) = p1 as Device
}
