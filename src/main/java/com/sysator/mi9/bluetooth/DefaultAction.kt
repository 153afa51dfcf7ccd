/*
 * ScanMonitor's default time source: the end of the window of the app's own latest neighbourhood
 * scan (ScanMonitor.lastScanTime), or null while no scan has run.
 */
package com.sysator.mi9.bluetooth

internal object DefaultAction : () -> Long? {
    override fun invoke(): Long? = ScanMonitor.lastScanTime.takeIf { it > 0 }
}
