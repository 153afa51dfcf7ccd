/*
 * STAND-IN for the native licensing library's licensed-file object (outside code): path, sku,
 * type, engine version, crc, and whether it is bundled with the app.
 */
package com.sysator.libmi9.liblicensing.objects;

public class LicensedFile {
    public Long id;
    public final String path;
    public final String sku;
    public final File.FileType type;
    public final String cor3;
    public final String crc;
    public final String checksum;
    public final boolean bundled;

    public LicensedFile(String path, String sku, File.FileType type, String cor3, String crc, String checksum, boolean bundled) {
        this.path = path;
        this.sku = sku;
        this.type = type;
        this.cor3 = cor3;
        this.crc = crc;
        this.checksum = checksum;
        this.bundled = bundled;
    }
}
