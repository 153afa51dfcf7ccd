/*
 * True only when an adapter exists and is enabled; no adapter means false.
 */
package com.sysator.mi9.bluetooth

internal object BluetoothEnabledCheck : Function0<Boolean> {
    override fun invoke(): Boolean = BluetoothUtils.getAdapter()?.isEnabled == true
}
