/*
 * STAND-IN for the native licensing library's device object (outside code): a device a licence is
 * bound to. The refusing LicenseManager stand-in knows none.
 */
package com.sysator.libmi9.liblicensing.objects;

public class Device {
    public final String id;
    public final String alternativeId;
    public final int revision;

    public Device(String id, String alternativeId, int revision) {
        this.id = id;
        this.alternativeId = alternativeId;
        this.revision = revision;
    }
}
